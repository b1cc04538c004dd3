/*
 * A base screen for entering a one-time verification code, with subclasses supplying the text
 * resources and saying whether the code arrives by SMS. onViewCreated binds the views to
 * VerificationViewModel, then observes its events and state before calling onViewReady. Events
 * drive a single loading dialog held in loadingDialog, and showError stores the error in that
 * dialog's arguments so a later primary-button click can retry or leave. State updates set the
 * inline error, the enabled buttons, the body text and the code text.
 */
package com.meltarel.loginotp.ui

import android.app.Activity.RESULT_CANCELED
import dagger.hilt.android.AndroidEntryPoint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.meltarel.login.model.LoginSuccessResult
import com.meltarel.login.onLoginSuccess
import com.meltarel.loginotp.R
import com.meltarel.loginotp.databinding.FragmentVerificationBinding
import com.meltarel.loginotp.ui.InternalErrorOrigin.ResendCode
import com.meltarel.loginotp.ui.InternalErrorOrigin.Verification
import com.meltarel.loginotp.ui.VerificationError.InternalError
import com.meltarel.loginotp.ui.VerificationError.RateLimitExceededError
import com.meltarel.loginotp.ui.VerificationError.SessionExpiredError
import com.meltarel.loginotp.ui.VerificationError.UserRequestedDeletion
import com.meltarel.loginotp.ui.VerificationEvent.FinishVerification
import com.meltarel.loginotp.ui.VerificationEvent.ShowError
import com.meltarel.loginotp.ui.VerificationEvent.ShowLoading
import com.meltarel.loginotp.ui.VerificationEvent.ShowResendSucceeded
import com.meltarel.loginotp.ui.VerificationViewState.VerificationViewStateError.EXPIRED_CODE
import com.meltarel.loginotp.ui.VerificationViewState.VerificationViewStateError.NONE
import com.meltarel.loginotp.ui.email.EmailVerificationFragment
import com.meltarel.loginotp.ui.phone.PhoneNumberVerificationFragment
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.extensions.removeErrorTextGap
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.EditTextUtils
import com.cynenix.tools.viewbindingdelegate.viewBinding
import unnamed.OtpEmailResendClickProperties
import unnamed.OtpInputViewProperties

@AndroidEntryPoint
internal abstract class VerificationFragment :
    Hilt_VerificationFragment(R.layout.fragment_verification), ThemeDialogClickListener {

    /**
     * Acts only for the loading dialog's tag, and only when showError has stored an error in its
     * arguments; with no stored error the click does nothing here.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        if (tag == LoadingDialogTag) {
            val loadingDialogError =
                loadingDialog
                    ?.arguments
                    ?.let {
                        // From API 33 the typed overload is used; older versions use the untyped
                        // call with a safe cast, so a value of another type gives null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getSerializable(
                                LoadingDialogErrorKey,
                                VerificationError::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getSerializable(LoadingDialogErrorKey) as? VerificationError
                        }
                    }

            loadingDialogError?.let { error ->
                when (error) {
                    is RateLimitExceededError -> {
                        // If the fragment is detached, activity is null and nothing happens.
                        activity?.apply {
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    }
                    is SessionExpiredError -> viewModel.onResendButtonClicked()
                    is InternalError -> when (error.origin) {
                        ResendCode -> viewModel.onResendButtonClicked()
                        Verification -> viewModel.onCompleteButtonClicked(currentCode)
                    }
                    UserRequestedDeletion -> requireActivity().onBackPressed()
                }
            }
        }
    }

    protected val viewModel: VerificationViewModel by viewModels()

    protected val binding by viewBinding(FragmentVerificationBinding::bind)

    protected abstract val titleRes: Int

    protected abstract val bodyRes: Int

    @StringRes
    protected abstract fun getWrongCodeErrorRes(): Int

    protected abstract val resendButtonLabelRes: Int

    @StringRes
    protected abstract fun getCompleteButtonLabelRes(): Int?

    @StringRes
    protected abstract fun getLoginSuccessResultMessage(): Int

    protected abstract val isOtpReceivedViaSms: Boolean

    /**
     * Read fresh from the edit text on each access, so the view binding must be alive.
     */
    private val currentCode
        get() = binding.codeEditText.text.toString()

    /**
     * Holds at most one dialog and is null when none is shown; showLoading, hideLoading and
     * onViewCreated set it.
     */
    private var loadingDialog: ThemeDialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field starts as null in a new fragment instance, while childFragmentManager may
        // restore a dialog under the tag; looking it up relinks that dialog so showError and
        // hideLoading can reach it.
        loadingDialog = childFragmentManager.findFragmentByTag(LoadingDialogTag) as? ThemeDialogFragment

        binding.appbar.setupAppbar(requireAppCompatActivity(), true)
        binding.appbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.appbar.title = getString(titleRes)

        binding.resendButton.setText(resendButtonLabelRes)
        // A null label leaves the submit button as the layout defines it.
        getCompleteButtonLabelRes()?.let {
            binding.submitButton.setText(it)
            binding.submitButton.isVisible = true
        }

        with(EditTextUtils) {
            binding.codeEditText.observeTextChanges(viewLifecycleOwner.lifecycleScope) { text ->
                viewModel.onCodeEntered(text)
            }
        }

        // Formatted with an empty argument until the first state supplies the user id.
        binding.body.text = getString(bodyRes, "")

        if (!isOtpReceivedViaSms) {
            // Disables autocompletion of the verification code, which cannot be received through a SMS
            binding.codeEditText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        binding.submitButton.setOnClickListener { viewModel.onCompleteButtonClicked(currentCode) }

        binding.resendButton.setOnClickListener {
            viewModel.onResendButtonClicked()
            // Only the email subclass records a resend event; the phone branch does nothing.
            if (this is EmailVerificationFragment) {
                EventTracking.trackEvent(Event(OtpEmailResendClickProperties()))
            } else if (this is PhoneNumberVerificationFragment) {
            }
        }

        EventTracking.trackEvent(Event(OtpInputViewProperties()))

        // Both observers are registered before onViewReady is called.
        viewModel.observeEvents(viewLifecycleOwner, ::handleEvent)
        viewModel.observeState(viewLifecycleOwner, ::updateView)
        viewModel.onViewReady()
    }

    /**
     * Because the when is used as an expression, the compiler requires every VerificationEvent
     * case to be handled.
     */
    private fun handleEvent(event: VerificationEvent) = when (event) {
        is FinishVerification -> onVerificationFinished(event)
        is ShowResendSucceeded -> showResendSucceeded()
        is ShowError -> showError(event.error, event.codeSendFailedErrorDialogParams, event.loadingDialogConfiguration)
        is ShowLoading -> showLoading(event.loadingDialogConfiguration)
    }

    /**
     * The dialog is dismissed before the result goes to onLoginSuccess; the third
     * LoginSuccessResult value is passed as null.
     */
    private fun onVerificationFinished(event: FinishVerification) {
        hideLoading()
        onLoginSuccess(
            requireActivity(),
            LoginSuccessResult(
                event.username,
                event.credentials,
                null,
                getString(getLoginSuccessResultMessage()),
            ),
        )
    }

    /**
     * Reconfigures the dialog already shown instead of creating one; if loadingDialog is null,
     * nothing is shown and no error is stored.
     */
    private fun showError(
        error: VerificationError,
        codeSendFailedErrorDialogParams: ErrorDialogParams,
        loadingDialogConfiguration: LoadingIndicatorConfiguration
    ) {
        loadingDialog?.setLoadingIndicator(
            config = loadingDialogConfiguration,
            primaryButton = loadingDialog?.getString(codeSendFailedErrorDialogParams.positiveButtonRes),
            secondaryButton = codeSendFailedErrorDialogParams.negativeButtonRes?.let { loadingDialog?.getString(it) },
            titleText = loadingDialog?.getString(codeSendFailedErrorDialogParams.titleRes)
        )
        // Replaces the arguments with a bundle that holds only the error, which onPrimaryClick
        // reads back.
        loadingDialog?.arguments = Bundle().apply {
            putSerializable(LoadingDialogErrorKey, error)
        }
    }

    private fun showLoading(
        loadingDialogConfiguration: LoadingIndicatorConfiguration
    ) {
        // Dismisses any earlier dialog first, so only one dialog carries the tag.
        hideLoading()
        loadingDialog = ThemeDialogFragment.createInstance(
            loadingIndicatorConfiguration = loadingDialogConfiguration
        )
        loadingDialog?.show(childFragmentManager, LoadingDialogTag)
    }

    private fun hideLoading() {
        // Only an added dialog is dismissed, but the field is cleared in every case.
        loadingDialog
            ?.takeIf { it.isAdded }
            ?.dismiss()
        loadingDialog = null
    }

    private fun showResendSucceeded() {
        hideLoading()
        Snackbar.make(
            binding.root,
            R.string.mmp_account_emailRegistration_emailResent,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Lets subclasses pass a code that did not come from typing to the view model.
     */
    protected fun onAutoFillCodeEntered(code: String) {
        viewModel.onAutoFillCodeEntered(code)
    }

    private fun updateView(state: VerificationViewState) {
        with(binding) {
            // The wrong-code message appears for any error except NONE and EXPIRED_CODE, so an
            // expired code gets no inline error.
            codeInput.error = when (state.verificationError) {
                NONE, EXPIRED_CODE -> null
                else -> getString(getWrongCodeErrorRes())
            }
            codeInput.removeErrorTextGap()

            body.text = getString(bodyRes, state.userId.id)

            codeInput.isEnabled = !state.isLoading
            resendButton.isEnabled = !state.isLoading
            // For example, a valid code while loading leaves submit disabled; both conditions must
            // hold.
            submitButton.isEnabled = state.isCodeValid && !state.isLoading

            // Rewriting only on a difference avoids setting the field again, which would trigger
            // the text-change observer, when the state already matches what was typed.
            if (currentCode != state.code) {
                codeEditText.clearFocus()
                codeEditText.setTextKeepState(state.code)
            }

            // Ensure that loading is closed once an error message has been shown
            if (codeInput.error != null) {
                hideLoading()
            }
        }
    }

    companion object {
        /**
         * Shared by showLoading, the lookup in onViewCreated and the tag check in onPrimaryClick.
         */
        internal const val LoadingDialogTag = "LoadingDialog"
        /**
         * Written by showError and read by onPrimaryClick.
         */
        internal const val LoadingDialogErrorKey = "LoadingDialogError"
    }
}
