/*
 * Collects a phone number, either from the system phone-number hint picker or typed by the user,
 * and forwards text, focus and submit actions to the view model. The view model answers with
 * state, which is rendered into the input and button, and with one-off events that show loading,
 * show an error, start the picker or move on to verification. One loading dialog is shared between
 * these paths. The error it displays is stored in its arguments so that a later primary-button
 * click can decide whether to close the activity or submit again.
 */
package com.meltarel.loginotp.ui.phone

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.meltarel.loginotp.R
import com.meltarel.loginotp.databinding.FragmentEnterPhoneNumberBinding
import com.meltarel.loginotp.ui.UserIdEntryError
import com.meltarel.loginotp.ui.UserIdEntryEvent
import com.meltarel.loginotp.ui.UserIdEntryState
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.LoadingIndicatorStateListener
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.extensions.removeErrorTextGap
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.EditTextUtils
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
internal class EnterPhoneNumberFragment : Hilt_EnterPhoneNumberFragment(R.layout.fragment_enter_phone_number),
    ThemeDialogClickListener {
    /**
     * Created by showLoading, and dropped once its error is handled. While it is null, showError
     * and hideLoading do nothing.
     */
    private var loadingDialog: ThemeDialogFragment? = null

    private val binding by viewBinding(FragmentEnterPhoneNumberBinding::bind)

    private val viewModel: PhoneNumberEntryViewModel by viewModels()

    /**
     * Registered when the fragment is constructed, because result launchers must exist before the
     * fragment is started.
     */
    private val requestPhoneNumberAction = registerForActivityResult(StartIntentSenderForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The extra is read as a plain Parcelable and type-checked below. A RESULT_OK without
            // a Credential therefore leaves the field unchanged.
            val credential = result.data?.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY)
            if (credential is Credential) {
                viewModel.onAutoFillSelected(credential.id)
            }
        } else {
            // No number picked: prefill the country code and let the user type it
            binding.edit.setText("+49")
            // Puts the cursor after the prefix so typing continues the number.
            binding.edit.setSelection(binding.edit.length())
            // The field is focused first because the soft keyboard is only shown for a focused
            // view.
            binding.edit.requestFocus()

            (binding.edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.edit, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Reacts only to the loading dialog. A plain loading dialog has no stored error, so its clicks
     * are ignored. Only dialogs that showError turned into error prompts lead to an action.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        if (tag == LOADING_DIALOG_TAG) {
            val loadingDialog = loadingDialog
            val loadingDialogError: UserIdEntryError? = if (loadingDialog != null) {
                val arguments: Bundle? = loadingDialog.arguments

                // From API 33 on, the typed getSerializable is used. Older versions use the
                // untyped call with a safe cast, which yields null for any other type.
                if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getSerializable(
                        LOADING_DIALOG_ERROR_KEY,
                        UserIdEntryError::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    (arguments?.getSerializable(
                        LOADING_DIALOG_ERROR_KEY
                    ) as? UserIdEntryError)
                }
            } else null

            if (loadingDialogError != null) {
                // Dropping the reference lets the next showLoading start fresh and stops
                // hideLoading from touching this dialog.
                this@EnterPhoneNumberFragment.loadingDialog = null
                when (loadingDialogError) {
                    is UserIdEntryError.RateLimitError -> {
                        // A rate limit ends the whole flow with RESULT_CANCELED instead of
                        // retrying.
                        activity?.apply {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }
                    is UserIdEntryError.RequestFailedError -> {
                        // After a failed request, the primary button means retry, so the current
                        // text is submitted again.
                        complete()
                    }
                }
            }
        }
    }

    /**
     * Maps each view-model event to its one-off UI action.
     */
    internal fun handleEvent(event: UserIdEntryEvent) {
        when (event) {
            is UserIdEntryEvent.ChallengeAccepted -> {
                onChallengeAccepted()
            }
            is UserIdEntryEvent.ShowLoading -> {
                showLoading(event.loadingIndicatorConfiguration)
            }
            is UserIdEntryEvent.ShowError -> {
                showError(event.error, event.loadingIndicatorConfiguration)
            }
            is UserIdEntryEvent.RequestAutoFillUsername -> {
                requestAutoFillUsername()
            }
        }
    }

    /**
     * Renders the full state on each emission. For example, isLoading=true disables both the input
     * and the request button, whatever the error flag is.
     */
    internal fun updateView(state: UserIdEntryState) {
        binding.input.isEnabled = !state.isLoading
        binding.input.error = if (state.isUserIdError) getString(R.string.v2_global_textfieldError_invalidPhone) else null
        @Suppress("DEPRECATION")
        binding.input.removeErrorTextGap()
        binding.requestCodeButton.isEnabled = !state.isUserIdError && !state.isLoading

        // setText replaces the content and resets the cursor. Skipping text that is already equal
        // keeps the user's cursor in place while they type.
        if (binding.edit.text.toString() != state.username) {
            binding.edit.setText(state.username)
            binding.edit.setSelection(binding.edit.length())
        }
    }

    /**
     * Asks for phone-number hints only and opens the picker through the result launcher. If no
     * activity can handle it, the failure is logged and nothing else happens, so the field is
     * neither prefilled nor focused.
     */
    private fun requestAutoFillUsername() {
        try {
            val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()

            val credentialsOptions = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()

            val credentialsClient = Credentials.getClient(requireActivity(), credentialsOptions)
            val phoneNumberIntent = credentialsClient.getHintPickerIntent(hintRequest)

            val senderRequest = IntentSenderRequest.Builder(phoneNumberIntent).build()
            requestPhoneNumberAction.launch(senderRequest)
        } catch (e: ActivityNotFoundException) {
            Timber.i(e, "Could not start AutoFillUsername.")
        }
    }

    /**
     * Replaces the stored reference on every call. An earlier dialog is not dismissed here.
     */
    private fun showLoading(loadingDialogConfiguration: LoadingIndicatorConfiguration) {
        loadingDialog = ThemeDialogFragment.createInstance(
            loadingIndicatorConfiguration = loadingDialogConfiguration
        )
        loadingDialog?.show(childFragmentManager, LOADING_DIALOG_TAG)
    }

    private fun hideLoading() = loadingDialog?.dismiss()

    /**
     * Turns the current loading dialog into an error prompt. RateLimitError gets the failed-tries
     * button and no secondary button. RequestFailedError gets try-again plus cancel. The error is
     * saved into the dialog's arguments for onPrimaryClick.
     */
    private fun showError(error: UserIdEntryError, loadingDialogConfiguration: LoadingIndicatorConfiguration) {
        val primaryMessage = if (error == UserIdEntryError.RateLimitError) {
            getString(R.string.mmp_account_registration_phone_failedTries_cta)
        } else {
            getString(R.string.mmp_account_registration_phone_requestFailed_tryAgain)
        }
        val secondaryMessage = if (error == UserIdEntryError.RequestFailedError) {
            getString(R.string.mmp_account_registration_phone_requestFailed_cancel)
        } else {
            null
        }

        loadingDialog?.let {
            it.setLoadingIndicator(
                config = loadingDialogConfiguration,
                primaryButton = primaryMessage,
                secondaryButton = secondaryMessage
            )
            // A new Bundle replaces any earlier arguments, so only the latest error is kept.
            it.arguments = Bundle().apply {
                putSerializable(LOADING_DIALOG_ERROR_KEY, error)
            }
        }
    }

    /**
     * The loading dialog is dismissed before leaving this screen for verification.
     */
    private fun onChallengeAccepted() {
        hideLoading()
        findNavController().navigate(R.id.action_phone_goto_verification)
    }

    /**
     * The single submit path, shared by the button, the keyboard Go action and the retry after a
     * failed request.
     */
    private fun complete() {
        viewModel.onCompleteButtonClicked(binding.edit.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupToolbar(requireAppCompatActivity(), true)
        // The toolbar's up arrow behaves like the system back button.
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Each focus gain or loss reports the current text, so the view model can check it when
        // the field is left.
        binding.edit.setOnFocusChangeListener { v, hasFocus ->
            viewModel.onFieldFocused(hasFocus, (v as EditText).text.toString())
        }
        with(EditTextUtils) {
            // Both observers are tied to the view lifecycle scope, so they stop when the view is
            // destroyed.
            binding.edit.observeTextChanges(viewLifecycleOwner.lifecycleScope) { viewModel.onTextChanged(it) }
            binding.edit.observeEditorActions(viewLifecycleOwner.lifecycleScope, EditorInfo.IME_ACTION_GO) {
                complete()
            }
        }
        binding.requestCodeButton.setOnClickListener {
            complete()
        }

        @Suppress("DEPRECATION")
        binding.input.removeErrorTextGap()

        // Events and state are observed with the view lifecycle owner because both callbacks use
        // the binding.
        viewModel.observeEvents(viewLifecycleOwner, ::handleEvent)
        viewModel.observeState(viewLifecycleOwner, ::updateView)
    }

    companion object {
        /**
         * Used both to show the dialog and to recognise its clicks in onPrimaryClick.
         */
        private const val LOADING_DIALOG_TAG = "LoadingDialog"
        /**
         * Key under which showError stores the error in the dialog arguments.
         */
        private const val LOADING_DIALOG_ERROR_KEY = "LoadingDialogError"
    }
}
