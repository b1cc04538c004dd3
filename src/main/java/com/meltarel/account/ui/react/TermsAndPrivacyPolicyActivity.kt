/*
 * Shows either the terms or the privacy page in a web view fragment, chosen by a page type read
 * from the launching intent. onCreate sets the layout, passes that page type to the view model,
 * registers back handling, and then observes the view model's UI data. Each value the view model
 * publishes replaces the fragment in the container. If the extra is missing or has the wrong type,
 * no request is made.
 */
package com.meltarel.account.ui.react

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.meltarel.account.R
import com.meltarel.account.databinding.ActivityTermsAndPrivacyPolicyBinding
import com.meltarel.account.ui.webview.AccountWebViewFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

/**
 * Activity to load Terms & Conditions and Privacy Policy.
 *
 * Calling activity needs to start Activity with pageType as parameter.
 */
@AndroidEntryPoint
class TermsAndPrivacyPolicyActivity : Hilt_TermsAndPrivacyPolicyActivity() {
    companion object {
        /**
         * For Intent, provide BundleKey that sets initial page of activity.
         *
         * The value provided is expected to be a [TermsAndPrivacyPageType] parcelable.
         */
        private const val BUNDLE_KEY_PAGE_TYPE = "page_type"
    }

    private val viewModel: TermsAndPrivacyPolicyViewModel by viewModels()

    /**
     * NONE mode skips locking; the binding is only read here in onCreate, on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTermsAndPrivacyPolicyBinding.inflate(layoutInflater)
    }

    /**
     * Enabled from construction, so a system back press finishes the activity, the same as the
     * toolbar home button below.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        intent.extras?.run {
            // From API 33 the typed lookup is used. Older versions read an untyped Parcelable, and
            // the safe cast turns a value of another type into null.
            val pageType: TermsAndPrivacyPageType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(BUNDLE_KEY_PAGE_TYPE, TermsAndPrivacyPageType::class.java)
            } else {
                getParcelable<android.os.Parcelable>(BUNDLE_KEY_PAGE_TYPE) as? TermsAndPrivacyPageType
            }
            // With a null page type the view model is never asked for a URL, and the container
            // stays empty.
            pageType?.run {
                viewModel.initiateUrlData(this)
            }
        }

        onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback
        )

        // The observer is tied to this activity's lifecycle. After recreation the LiveData
        // redelivers its last value, and onCreate requests the URL again.
        viewModel.getUiData().observe(this, ::loadFragment)
    }

    private fun loadFragment(uiData: TermsAndPrivacyUiData) {
        // Exhaustive over the sealed type, so adding a page type forces a new title choice here.
        val titleResId = when (uiData.type) {
            is TermsAndPrivacyPageType.TermsAndCondition -> R.string.mmp_account_legal_menuItem_terms
            is TermsAndPrivacyPageType.PrivacyPolicy -> R.string.mmp_account_legal_menuItem_privacyPolicy
        }

        // replace removes any fragment already in the container, so repeated emissions do not
        // stack fragments.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container_view,
                AccountWebViewFragment.newInstance(uiData.url, getString(titleResId))
            )
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
