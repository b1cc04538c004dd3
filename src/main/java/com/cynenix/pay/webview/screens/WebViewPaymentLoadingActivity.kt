/*
 * Shows a loading screen while a payment method profile is created for the method passed in the
 * launching intent, then closes itself or sends the user onward based on the result. onCreate
 * inflates the layout, sets the redirect text and starts the creation request, whose LiveData
 * drives the loading indicator. A missing-prerequisite error opens a dialog that can lead to
 * profile completion, timeout and unknown-host errors just finish, and any other error shows a
 * generic dialog. Dialog callbacks are routed by tag, and the PIN callbacks finish the screen once
 * a PIN creation request returns. Back presses are ignored, so neither the toolbar arrow nor the
 * back button closes it.
 */
package com.cynenix.pay.webview.screens

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.viewModels
import com.cynenix.pay.SupportedPaymentMethod
import com.cynenix.pay.models.PaymentProfileCreator
import com.cynenix.pay.screens.create.PaymentCreationViewModel
import com.cynenix.pay.screens.create.PaymentPinViewModel
import com.cynenix.pay.screens.pin.CreatePinDialogFragment
import com.cynenix.pay.screens.pin.EnterPinListener
import com.cynenix.pay.webview.R
import com.cynenix.pay.webview.databinding.PayWebviewActivityPaymentLoadingBinding
import com.cynenix.pay.webview.model.PayUserPreReqMissingException
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.tools.Resource
import com.cynenix.user.screens.completeprofile.CompleteProfileActivity
import dagger.hilt.android.AndroidEntryPoint
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@AndroidEntryPoint
class WebViewPaymentLoadingActivity : Hilt_WebViewPaymentLoadingActivity(), EnterPinListener, ThemeDialogClickListener {

    private val creationViewModel: PaymentCreationViewModel by viewModels()
    private val pinViewModel: PaymentPinViewModel by viewModels()

    /**
     * The extra is cast with as? and then forced with !!, so an intent without a
     * SupportedPaymentMethod under this key throws on first access, which happens in
     * renderPaymentMethod during onCreate.
     */
    private val paymentMethod: SupportedPaymentMethod by lazy(LazyThreadSafetyMode.NONE) {
        (intent.getParcelableExtra<Parcelable>(PAY_METHOD_TYPE_PARAMETER) as? SupportedPaymentMethod)!!
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: PayWebviewActivityPaymentLoadingBinding by lazy(LazyThreadSafetyMode.NONE) {
        PayWebviewActivityPaymentLoadingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // This goes to the overridden onBackPressed, which does nothing, so the arrow has no
        // effect.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        renderPaymentMethod()
        observePaymentProfileCreationResponse()
    }

    /**
     * Shows the redirect text for the selected payment method.
     */
    private fun renderPaymentMethod() {
        binding.loadingIndicator.text = resources.getString(R.string.mmp_payment_addPaymentMethod_generic_redirect, paymentMethod.name)
    }

    private fun observePaymentProfileCreationResponse() {
        // A new request is started on each onCreate, with this activity passed in. The returned
        // LiveData is observed with the activity as lifecycle owner, so updates stop once the
        // activity is destroyed.
        creationViewModel.createPaymentMethodProfile(
            activity = this,
            profileCreator = PaymentProfileCreator(
                address = null,
                paymentMethod = paymentMethod
            )
        ).observe(
            this,
            { response ->
                when (response.status) {
                    Resource.Status.LOADING -> {
                        binding.loadingIndicator.state = ThemeLoadingIndicator.State.LOADING
                    }

                    Resource.Status.SUCCESS -> {
                        binding.loadingIndicator.state = ThemeLoadingIndicator.State.SUCCESS
                        // Success closes the screen right after marking the indicator, with no
                        // further prompt.
                        finish()
                    }

                    Resource.Status.ERROR -> {
                        binding.loadingIndicator.state = ThemeLoadingIndicator.State.ERROR
                        val error = response.cause
                        // A SocketTimeoutException or UnknownHostException cause closes the screen
                        // without any dialog. A null cause matches no type check, so it falls
                        // through to the generic dialog.
                        when {
                            error is PayUserPreReqMissingException -> {
                                // The exception itself is passed on so onPrimaryClick can later
                                // read its missing requirements.
                                showUserPreReqDialog(error)
                            }
                            error is SocketTimeoutException -> {
                                finish()
                            }
                            error is UnknownHostException -> {
                                finish()
                            }
                            else -> {
                                showGenericErrorDialog()
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onPinCanceled() {
        finish()
    }

    override fun onPinEntered(pin: String, data: Bundle?) {
        // For example, LOADING does nothing, SUCCESS dismisses the PIN dialog and finishes, and
        // ERROR dismisses, shows the failure toast, then finishes.
        pinViewModel.createPin(pin)
            .observe(
                this,
                { resource ->
                    if (resource.status != Resource.Status.LOADING) {
                        CreatePinDialogFragment.dismiss(this)
                    }
                    if (resource.status == Resource.Status.ERROR) {
                        Toast.makeText(this, getString(R.string.pay_failed_to_set_pin), Toast.LENGTH_SHORT).show()
                    }
                    if (resource.status != Resource.Status.LOADING) {
                        finish()
                    }
                }
            )
        // The activity finishes once the PIN request returns a result, after dismissal and the
        // failure toast have run, so the lifecycle-bound observer still receives that result.
    }

    companion object {
        /**
         * The dialog tags below also serve as the Bundle key for the dialog extra.
         */
        private const val PAY_METHOD_TYPE_PARAMETER = "pay_method_type_param"
        private const val PAY_MISSING_USER_DETAIL_DIALOG_TAG = "pay_complete_user_detail_dialog"
        private const val PAY_MISSING_GENERIC_ERROR_TAG = "pay_generic_error_dialog"

        /**
         * This is how callers supply the extra that paymentMethod reads and casts.
         */
        fun createIntent(context: Context, paymentMethod: SupportedPaymentMethod): Intent {
            return Intent(context, WebViewPaymentLoadingActivity::class.java).also { intent ->
                intent.putExtra(PAY_METHOD_TYPE_PARAMETER, paymentMethod)
            }
        }
    }

    /**
     * Back navigation is disabled on this screen.
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // intentionally ignored
    }

    /**
     * The same tag is given to the dialog and to show(), and the click callbacks receive it back
     * to pick the branch.
     */
    private fun showUserPreReqDialog(error: PayUserPreReqMissingException) {
        val dialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.logpay_missing_personal_data),
            messageText = getString(R.string.logpay_missing_personal_data_description),
            primaryButtonText = getString(R.string.logpay_button_add_personal_data),
            secondaryButtonText = getString(R.string.pay_cancel),
            null,
            null,
            tag = PAY_MISSING_USER_DETAIL_DIALOG_TAG,
            extra = Bundle().also { bundle ->
                bundle.putParcelable(PAY_MISSING_USER_DETAIL_DIALOG_TAG, error)
            }
        )
        dialog.show(supportFragmentManager, PAY_MISSING_USER_DETAIL_DIALOG_TAG)
    }

    private fun showGenericErrorDialog() {
        // This dialog sets only a primary button, so only onPrimaryClick and onDialogCancel handle
        // its tag, and both just finish.
        val dialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.logpay_generic_error_title),
            messageText = getString(R.string.logpay_generic_error_description),
            primaryButtonText = getString(R.string.pay_cancel),
            tag = PAY_MISSING_GENERIC_ERROR_TAG
        )
        dialog.show(supportFragmentManager, PAY_MISSING_GENERIC_ERROR_TAG)
    }

    //region ThemeDialogClickListener
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        // Tags not matched here are ignored.
        when (tag) {
            PAY_MISSING_USER_DETAIL_DIALOG_TAG -> {
                val missingUserDataError = extra?.let {
                    // API 33 and above use the typed getParcelable. Older versions use the
                    // deprecated overload with a safe cast, so a wrong type becomes null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(
                            PAY_MISSING_USER_DETAIL_DIALOG_TAG,
                            PayUserPreReqMissingException::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable<Parcelable>(PAY_MISSING_USER_DETAIL_DIALOG_TAG) as? PayUserPreReqMissingException
                    }
                }
                // If the extra or its entry is missing, requiredFields is null and the profile
                // screen is still opened.
                startActivity(
                    CompleteProfileActivity.newIntent(
                        context = this,
                        mode = CompleteProfileActivity.Mode.Payment,
                        requiredFields = missingUserDataError?.missingUserRequirements
                    )
                )
                // Finishing after the start means returning from the profile screen does not land
                // back on this loading screen.
                finish()
            }

            PAY_MISSING_GENERIC_ERROR_TAG -> {
                finish()
            }
        }
    }

    /**
     * Only the prerequisite dialog has a secondary button, and pressing it closes the screen
     * without opening the profile screen.
     */
    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            PAY_MISSING_USER_DETAIL_DIALOG_TAG -> {
                finish()
            }
        }
    }

    /**
     * Dismissing either dialog without a choice closes the screen, the same as declining.
     */
    override fun onDialogCancel(tag: String?) {
        when (tag) {
            PAY_MISSING_USER_DETAIL_DIALOG_TAG -> {
                finish()
            }

            PAY_MISSING_GENERIC_ERROR_TAG -> {
                finish()
            }
        }
    }
    //endregion
}
