/*
 * Collects an email address, checks it while the user types, and passes it to EmailEntryViewModel
 * to request a one-time code. The view model drives the screen through two streams. State updates
 * go to updateView, which syncs error text, button enablement and field text. One-off events go to
 * handleEvent, which shows a loading dialog, turns it into an error dialog, opens the email hint
 * picker or navigates to verification. showError stores the error in that shared dialog's
 * arguments, and onPrimaryClick later reads it back to decide between retrying and closing the
 * activity.
 */
package com.meltarel.loginotp.ui.email

import android.app.Activity
import dagger.hilt.android.AndroidEntryPoint
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.meltarel.loginotp.R
import com.meltarel.loginotp.databinding.FragmentEnterEmailBinding
import com.meltarel.loginotp.ui.UserIdEntryError
import com.meltarel.loginotp.ui.UserIdEntryEvent
import com.meltarel.loginotp.ui.UserIdEntryState
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.extensions.removeErrorTextGap
import com.cynenix.theme.hideKeyboard
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.EditTextUtils
import com.cynenix.tools.viewbindingdelegate.viewBinding
import timber.log.Timber
import unnamed.EmailInputViewCloseProperties
import unnamed.EmailInputViewProperties
import unnamed.EmailInputViewRequestCodeClickProperties

@AndroidEntryPoint
class EnterEmailFragment : Hilt_EnterEmailFragment(R.layout.fragment_enter_email),
    ThemeDialogClickListener {
    private val viewModel by viewModels<EmailEntryViewModel>()
    private val binding by viewBinding(FragmentEnterEmailBinding::bind)

    /**
     * Set by showLoading and reused by showError. onPrimaryClick clears it after handling an
     * error, so showError before any showLoading changes nothing.
     */
    private var loadingDialog: ThemeDialogFragment? = null

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment starts. A picked account's credential id goes to the view model as the username. On
     * cancel, focus returns to the field with the cursor at the end and the soft keyboard shown,
     * so the user can type the address by hand.
     */
    private val requestMail =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val credential: Credential? =
                    result.data?.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY) as? Credential
                if (credential != null) {
                    credential.id.let(viewModel::onAutoFillSelected)
                }
            } else {
                with(binding.edit) {
                    setSelection(binding.edit.length())
                    requestFocus()
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

    /**
     * Reacts only to clicks from the loading dialog's tag. A RequestFailedError retries by
     * resubmitting the current field text, and a RateLimitError closes the activity with
     * RESULT_CANCELED. While the dialog holds no stored error, the click is ignored and the
     * reference is kept.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        tag?.let {
            when (it) {
                LOADING_DIALOG_TAG -> {
                    val error: UserIdEntryError? =
                        loadingDialog?.arguments?.let { arguments ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                arguments.getSerializable(LOADING_DIALOG_EXTRA, UserIdEntryError::class.java)
                            } else {
                                arguments.getSerializable(LOADING_DIALOG_EXTRA) as? UserIdEntryError
                            }
                        }
                    if (error != null) {
                        // Cleared before acting, so a second click on the same dialog finds no
                        // reference, reads no error and does nothing.
                        loadingDialog = null
                        when (error) {
                            is UserIdEntryError.RequestFailedError -> complete()
                            is UserIdEntryError.RateLimitError -> {
                                activity?.setResult(Activity.RESULT_CANCELED)
                                activity?.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            appbar.setupAppbar(requireAppCompatActivity(), true)
            appbar.setNavigationOnClickListener {
                EventTracking.trackEvent(Event(EmailInputViewCloseProperties()))
                activity?.onBackPressed()
            }

            // Reports each gain or loss of focus together with the text at that moment, so the
            // view model can react to entering or leaving the field.
            edit.setOnFocusChangeListener { v, hasFocus ->
                val text = (v as EditText).text
                viewModel.onFieldFocused(hasFocus, text.toString())
            }

            with(EditTextUtils) {
                edit.observeTextChanges(viewLifecycleOwner.lifecycleScope) { text ->
                    viewModel.onTextChanged(text)
                    requestCodeButton.isEnabled = Patterns.EMAIL_ADDRESS.matcher(text).matches()
                }

                // The keyboard's Go action submits exactly like the button.
                edit.observeEditorActions(
                    viewLifecycleOwner.lifecycleScope,
                    EditorInfo.IME_ACTION_GO
                ) { complete() }
            }

            input.removeErrorTextGap()

            requestCodeButton.setOnClickListener { complete() }

            viewModel.observeEvents(viewLifecycleOwner, ::handleEvent)
            viewModel.observeState(viewLifecycleOwner, ::updateView)
        }

        EventTracking.trackEvent(Event(EmailInputViewProperties()))
    }

    /**
     * Hides the keyboard before pausing, so it does not stay open when the screen leaves the
     * foreground.
     */
    override fun onPause() {
        binding.edit.hideKeyboard()
        super.onPause()
    }

    private fun handleEvent(event: UserIdEntryEvent) {
        when (event) {
            is UserIdEntryEvent.ChallengeAccepted -> onChallengeAccepted()
            is UserIdEntryEvent.ShowLoading -> showLoading(event.loadingIndicatorConfiguration)
            is UserIdEntryEvent.ShowError -> showError(
                error = event.error,
                loadingDialogConfiguration = event.loadingIndicatorConfiguration
            )
            UserIdEntryEvent.RequestAutoFillUsername -> requestAutoFillUsername()
        }
    }

    /**
     * The error text appears only while state flags the user id as invalid, and null removes it.
     * The button needs three things: no error, no loading and a non-empty field. The text is
     * replaced only when it differs from state.username, which keeps the cursor where the user
     * left it while typing. After a replacement the cursor moves to the end.
     */
    private fun updateView(state: UserIdEntryState) {
        with(binding) {
            input.error = if (state.isUserIdError) {
                getString(R.string.mmp_global_textfieldError_email_invalid)
            } else {
                null
            }
            input.isEnabled = !state.isLoading
            input.removeErrorTextGap()
            requestCodeButton.isEnabled =
                !state.isUserIdError && !state.isLoading && edit.text.toString().isNotEmpty()
            if (edit.text.toString() != state.username) {
                edit.setText(state.username)
                edit.setSelection(edit.length())
            }
        }
    }

    /**
     * Builds a hint request for email identifiers and launches the picker through requestMail. If
     * no activity can handle it, the failure is only logged and the field stays as it is.
     */
    private fun requestAutoFillUsername() {
        try {
            val hintRequest = HintRequest.Builder()
                .setEmailAddressIdentifierSupported(true)
                .build()
            val options = CredentialsOptions.Builder().forceEnableSaveDialog().build()
            val intent =
                Credentials.getClient(requireActivity(), options).getHintPickerIntent(hintRequest)
            requestMail.launch(
                IntentSenderRequest.Builder(intent).build()
            )
        } catch (e: ActivityNotFoundException) {
            Timber.i(e, "Could not start AutoFillUsername.")
        }
    }

    private fun showLoading(loadingDialogConfiguration: LoadingIndicatorConfiguration) {
        loadingDialog = ThemeDialogFragment.createInstance(
            loadingIndicatorConfiguration = loadingDialogConfiguration
        )
        loadingDialog?.show(childFragmentManager, LOADING_DIALOG_TAG)
    }

    private fun hideLoading() = loadingDialog?.dismiss()

    /**
     * Turns the open loading dialog into an error prompt. A RateLimitError gets the failedTries
     * label and no secondary button. A RequestFailedError gets try-again plus cancel. Any other
     * error would get try-again with no secondary button.
     */
    private fun showError(
        error: UserIdEntryError,
        loadingDialogConfiguration: LoadingIndicatorConfiguration
    ) {
        val buttonText = getString(
            if (error is UserIdEntryError.RateLimitError) {
                R.string.mmp_account_registration_phone_failedTries_cta
            } else {
                R.string.mmp_account_registration_phone_requestFailed_tryAgain
            }
        )
        val buttonTextSecondary = if (error == UserIdEntryError.RequestFailedError) {
            getString(R.string.mmp_account_registration_phone_requestFailed_cancel)
        } else {
            null
        }
        loadingDialog?.setLoadingIndicator(
            config = loadingDialogConfiguration,
            primaryButton = buttonText,
            secondaryButton = buttonTextSecondary
        )

        // Storing the error in the dialog's arguments is what makes onPrimaryClick act, switching
        // the primary click from ignored to retry or close.
        loadingDialog?.arguments = Bundle().apply {
            putSerializable(LOADING_DIALOG_EXTRA, error)
        }
    }

    /**
     * Dismisses the loading dialog before leaving for the verification destination.
     */
    private fun onChallengeAccepted() {
        hideLoading()
        findNavController().navigate(R.id.action_email_goto_verification)
    }

    /**
     * Shared by the button, the Go action and the retry path. Each call submits the field's
     * current text and tracks one request-code click.
     */
    private fun complete() {
        viewModel.onCompleteButtonClicked(binding.edit.text.toString())
        EventTracking.trackEvent(Event(EmailInputViewRequestCodeClickProperties()))
    }

    companion object {
        /**
         * The first is the argument key under which showError stores the error. The second is the
         * dialog's fragment tag, which onPrimaryClick uses to recognize its clicks.
         */
        private const val LOADING_DIALOG_EXTRA = "LoadingDialogError"
        private const val LOADING_DIALOG_TAG = "LoadingDialog"
    }
}
