/*
 * Hosts AccountWebViewFragment full screen. It reads a URL and a title from intent extras and
 * passes them to the fragment's newInstance. newIntent is the intended way to build the launch
 * intent, because onCreate requires both extras. The Up button and Back both finish the activity.
 * Back inside the page history is handled by the fragment's web view key listener before it
 * reaches here.
 */
package com.meltarel.account.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.meltarel.account.R
import com.cynenix.theme.hideKeyboard

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountWebViewActivity : Hilt_AccountWebViewActivity(R.layout.activity_account_web_view) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras must be present, or requireNotNull throws IllegalArgumentException;
        // newIntent always sets them.
        val url = requireNotNull(intent.getStringExtra(ARG_URL))
        val title = requireNotNull(intent.getStringExtra(ARG_TITLE))

        val accountWebViewFragment = AccountWebViewFragment.newInstance(
            url = url,
            title = title
        )

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.activityAccountWebView, accountWebViewFragment)
            .commit()
    }

    /**
     * The keyboard is hidden through the focused view before finishing, so it does not stay open
     * over the previous screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                currentFocus?.hideKeyboard()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back always finishes; it does not step through web history itself.
     */
    override fun onBackPressed() {
        finish()
    }

    companion object {

        private const val ARG_URL = "extra-url"
        private const val ARG_TITLE = "extra-title"

        /**
         * Puts both extras that onCreate requires, so an activity started with this intent passes
         * its requireNotNull checks.
         */
        fun newIntent(context: Context, url: String, title: String): Intent =
            Intent(context, AccountWebViewActivity::class.java).apply {
                putExtra(ARG_TITLE, title)
                putExtra(ARG_URL, url)
            }
    }
}
