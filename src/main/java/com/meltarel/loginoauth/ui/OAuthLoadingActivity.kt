/*
 * Shows a loading dialog while the view model starts an OAuth login, then opens the returned login
 * page in a browser and closes itself, or switches the dialog to an error state with retry and
 * cancel buttons. onCreate subscribes to the view model's states before calling login(), and each
 * state leads to showLoading, showErrorDialog or openLoginPage. The OAuth name and LoginFlow come
 * from the intent built by createIntent, and a retry reads them again. The single loadingDialog
 * field holds the current dialog and is cleared whenever that dialog is dismissed or the activity
 * is destroyed.
 */
package com.meltarel.loginoauth.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import com.meltarel.login.LoginFlow
import com.meltarel.loginoauth.R
import com.meltarel.loginoauth.databinding.ActivityOauthloadingBinding
import com.cynenix.theme.ButtonVisibility
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.tools.launchUrl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OAuthLoadingActivity : Hilt_OAuthLoadingActivity(), ThemeDialogClickListener {

    companion object {

        private const val EXTRA_RESPONSE_TYPE = "EXTRA_RESPONSE_TYPE"
        private const val EXTRA_FLOW = "EXTRA_FLOW"

        /**
         * Both extras are required: login() throws IllegalArgumentException if either is missing,
         * both at start and on retry.
         */
        fun createIntent(context: Context, oauthName: String, flow: LoginFlow): Intent {
            return Intent(context, OAuthLoadingActivity::class.java)
                .putExtra(EXTRA_RESPONSE_TYPE, oauthName)
                .putExtra(EXTRA_FLOW, flow)
        }
    }

    private val viewModel: OAuthLoadingViewModel by viewModels()

    private lateinit var binding: ActivityOauthloadingBinding

    /**
     * Holds at most one dialog, and null means none is showing; showErrorDialog relies on that
     * null to decide whether to create a new one.
     */
    private var loadingDialog: ThemeDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOauthloadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each state from the view model is mapped to exactly one dialog or navigation action.
        viewModel.observe(this) { data ->
            when (data) {
                OAuthLoadingViewModel.OauthLoadingData.Cancel -> showErrorDialog()
                OAuthLoadingViewModel.OauthLoadingData.Loading -> showLoading()
                is OAuthLoadingViewModel.OauthLoadingData.OpenUrl -> openLoginPage(data.url)
            }
        }
        login()
    }

    private fun openLoginPage(url: String) {
        // The dialog is dismissed before leaving so it is not still attached when finish() tears
        // the activity down.
        hideLoadingDialog()
        val uri = Uri.parse(url)
        launchUrl(this, uri)
        // The activity finishes as soon as the browser is launched and does not wait here for the
        // OAuth result.
        finish()
    }

    private fun createAndShowLoadingDialog(loadingIndicatorState: ThemeLoadingIndicator.State) {
        // Dismissing first keeps exactly one dialog alive, so a retry after an error replaces the
        // error dialog with a fresh loading one.
        hideLoadingDialog()

        val loadingIndicatorStringProvider =
            LoadingIndicatorConfiguration(
                loadingIndicatorState,
                getString(R.string.mmp_account_registration_mlogin_redirecting),
                getString(R.string.mmp_account_registration_mlogin_redirectingFailed),
                buttonVisibility = ButtonVisibility.AFTER_LOADING_DONE
            )

        loadingDialog = ThemeDialogFragment.createInstance(
            primaryButtonText = getString(R.string.mmp_global_cta_tryAgain),
            secondaryButtonText = getString(R.string.mmp_global_cta_cancel),
            loadingIndicatorConfiguration = loadingIndicatorStringProvider
        )

        loadingDialog?.show(supportFragmentManager, "ErrorDialog")
    }

    private fun showLoading() {
        createAndShowLoadingDialog(ThemeLoadingIndicator.State.LOADING)
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    // Switches an open dialog to its error state, otherwise opens a new one in that state.
    private fun showErrorDialog() {
        loadingDialog?.setLoadingIndicatorState(ThemeLoadingIndicator.State.ERROR)
            ?: createAndShowLoadingDialog(ThemeLoadingIndicator.State.ERROR)
    }

    override fun onDestroy() {
        // dismissAllowingStateLoss avoids the exception that dismiss() can throw once the
        // activity's state has already been saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
        super.onDestroy()
    }

    private fun login() {
        val value = intent.getStringExtra(EXTRA_RESPONSE_TYPE)
            ?: throw IllegalArgumentException("Required value was null.")
        // The as? cast means a Parcelable of another type is rejected the same way as a missing
        // extra.
        val flow = intent.getParcelableExtra<Parcelable>(EXTRA_FLOW) as? LoginFlow
            ?: throw IllegalArgumentException("Required value was null.")
        viewModel.startLogin(value, flow)
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        super.onPrimaryClick(tag, extra)
        // A retry repeats the whole start: it reads the extras again and calls startLogin, which
        // posts Loading and recreates the dialog.
        login()
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        super.onSecondaryClick(tag, extra)
        finish()
    }
}
