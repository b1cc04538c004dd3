/*
 * Drives the one-time-code verification screen. It keeps the entered code, its validity, the
 * current error, the user id and a loading flag in VerificationViewState, and sends one-off
 * VerificationEvents to the view: the loading dialog, error dialogs, a resend confirmation and the
 * finish signal. Codes arrive through onCodeEntered, onAutoFillCodeEntered or
 * onCompleteButtonClicked, and only a six-digit numeric code reaches useCase.verifyCode.
 * onVerificationDone routes that result to a handler that updates state, emits an event and
 * records an analytics event. onResendButtonClicked uses the userId that onViewReady stores, so
 * onViewReady should run first; otherwise the state's default userId is sent.
 */
package com.meltarel.loginotp.ui

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import com.meltarel.loginmobimeo.domain.AuthorizeResult
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.UserId
import com.meltarel.loginmobimeo.domain.VerificationResult
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.theme.ButtonVisibility
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.tools.ResourceProvider
import com.cynenix.tools.ViewStateViewModel
import com.meltarel.loginotp.R
import kotlinx.coroutines.launch
import unnamed.OtpVerificationErrorProperties
import unnamed.OtpVerificationRequestProperties
import unnamed.OtpVerificationSuccessProperties

/**
 * Hilt injects the sign-in use case and a resource provider. The base class starts from a default
 * VerificationViewState and supplies getState, setState and sendEvent.
 */
@HiltViewModel
internal class VerificationViewModel @Inject constructor(
    private val useCase: SignInUseCase,
    private val resourceProvider: ResourceProvider
) : ViewStateViewModel<VerificationViewState, VerificationEvent>(
    VerificationViewState()
) {

    /**
     * Rate-limit dialog resources, shared by the rate-limit branches of a resend and of a
     * verification. Unlike the expired-code and send-failed sets, it passes null as its last
     * resource.
     */
    private val rateLimitErrorDialogParams: ErrorDialogParams = ErrorDialogParams(
        R.string.mmp_account_registration_phone_failedTries_title,
        R.string.mmp_account_registration_phone_failedTries_description,
        R.string.mmp_account_registration_phone_failedTries_cta,
        null
    )

    /**
     * Expired-code dialog, used only by onSessionExpired.
     */
    private val sessionExpiredErrorDialogParams: ErrorDialogParams = ErrorDialogParams(
        R.string.mmp_account_registration_phone_codeExpired_title,
        R.string.mmp_account_registration_phone_codeExpired_description,
        R.string.mmp_account_registration_phone_codeExpired_requestCode,
        R.string.mmp_account_registration_phone_codeExpired_cancel,
    )

    /**
     * Used for internal errors from both a resend and a verification; InternalErrorOrigin tells
     * the two apart.
     */
    private val codeSendFailedErrorDialogParams: ErrorDialogParams = ErrorDialogParams(
        R.string.mmp_account_registration_phone_smsRequestFailed_title,
        R.string.mmp_account_registration_phone_smsRequestFailed_description,
        R.string.mmp_account_registration_phone_smsRequestFailed_tryAgain,
        R.string.mmp_account_registration_phone_smsRequestFailed_cancel
    )

    /**
     * Used only when verification reports that the user asked for account deletion.
     */
    private val userRequestedDeletionErrorParams: ErrorDialogParams = ErrorDialogParams(
        R.string.mmp_account_signIn_deletionRequested_dialog_title,
        R.string.mmp_account_signIn_deletionRequested_dialog_text,
        R.string.mmp_account_signIn_deletionRequested_dialog_cta,
        null
    )

    /**
     * Loads the signed-in user once. A null user falls back to the same PhoneNumber default the
     * state starts with, so userId is never null.
     */
    fun onViewReady() {
        viewModelScope.launch {
            val user = useCase.getCurrentUser()
            setState(getState().copy(userId = user ?: UserId.PhoneNumber("")))
        }
    }

    /**
     * Autofill submits only a complete, valid code. A partial or malformed autofill value is
     * dropped without touching the state or showing an error.
     */
    fun onAutoFillCodeEntered(code: String) {
        if (isValidCode(code)) {
            onCompleteButtonClicked(code)
        }
    }

    /**
     * Manual input path. Keystrokes below the full length only update state, and reaching the full
     * length submits the code.
     */
    fun onCodeEntered(code: String) {
        // Each shorter value is stored and clears any previous error, so an invalid-code or
        // expired message disappears as soon as the user edits.
        if (code.length < MAX_CODE_LENGTH) {
            setState(
                getState().copy(
                    code = code,
                    isCodeValid = isValidCode(code),
                    verificationError = VerificationViewState.VerificationViewStateError.NONE
                )
            )
        } else if (code != getState().code) {
            // Submits at six or more characters, unless the value equals the stored code. Example:
            // "12345" is stored, then "123456" differs and is submitted, and
            // onCompleteButtonClicked stores it. A repeated "123456" is then ignored, so the same
            // code is not verified twice. A seven-character value fails isValidCode there and
            // yields INVALID_FORMAT.
            onCompleteButtonClicked(code)
        }
    }

    /**
     * Validates the code and then either starts verification or records a format error; it makes
     * no network call for an invalid code.
     */
    fun onCompleteButtonClicked(
        code: String
    ) {
        if (isValidCode(code)) {
            setState(
                getState().copy(
                    code = code,
                    isCodeValid = true,
                    verificationError = VerificationViewState.VerificationViewStateError.NONE,
                    isLoading = true
                )
            )
            // The loading dialog opens before the coroutine starts, so the user sees progress
            // while verifyCode suspends.
            sendEvent(VerificationEvent.ShowLoading(loadingDialogConfiguration()))
            viewModelScope.launch {
                val verificationResult = useCase.verifyCode(code)
                // Clears the flag before dispatching, so every result handler works on a
                // non-loading state.
                setState(getState().copy(isLoading = false))
                onVerificationDone(verificationResult)
            }

            // Recorded for every valid submission, whatever the outcome of verification.
            EventTracking.trackEvent(Event(OtpVerificationRequestProperties()))
        } else {
            // The rejected code is still stored, so the field keeps what the user typed next to
            // the format error.
            setState(
                getState().copy(
                    code = code,
                    isCodeValid = false,
                    verificationError = VerificationViewState.VerificationViewStateError.INVALID_FORMAT
                )
            )
        }
    }

    /**
     * Requests a new code. The loading dialog and the isLoading flag are set before the authorize
     * call suspends.
     */
    fun onResendButtonClicked() {
        sendEvent(VerificationEvent.ShowLoading(loadingDialogConfiguration()))
        setState(
            getState().copy(
                verificationError = VerificationViewState.VerificationViewStateError.NONE,
                isLoading = true
            )
        )

        viewModelScope.launch {
            // Read inside the coroutine, so it uses the userId that onViewReady stored if that has
            // completed.
            val userId = getState().userId
            val authorizeResult = useCase.authorize(userId)

            // There is no else branch: any other AuthorizeResult emits no event and only clears
            // isLoading below.
            when {
                authorizeResult is AuthorizeResult.Error.RateLimitExceeded -> {
                    sendEvent(
                        VerificationEvent.ShowError(
                            error = VerificationError.RateLimitExceededError,
                            loadingDialogConfiguration = loadingDialogConfiguration(
                                resourceProvider.getString(rateLimitErrorDialogParams.messageRes),
                                ThemeLoadingIndicator.State.ERROR
                            ),
                            codeSendFailedErrorDialogParams = rateLimitErrorDialogParams,
                        )
                    )
                }
                // Same send-failed dialog as a verification internal error, but tagged with the
                // ResendCode origin.
                authorizeResult is AuthorizeResult.Error.InternalError -> {
                    sendEvent(
                        VerificationEvent.ShowError(
                            error = VerificationError.InternalError(InternalErrorOrigin.ResendCode),
                            loadingDialogConfiguration = loadingDialogConfiguration(
                                resourceProvider.getString(codeSendFailedErrorDialogParams.messageRes),
                                ThemeLoadingIndicator.State.ERROR
                            ),
                            codeSendFailedErrorDialogParams = codeSendFailedErrorDialogParams,
                        )
                    )
                }
                authorizeResult is AuthorizeResult.AwaitingVerification-> {
                    sendEvent(VerificationEvent.ShowResendSucceeded)
                }
            }
            // Runs after every branch, so isLoading is cleared whether authorize succeeded, failed
            // or returned an unlisted result.
            setState(getState().copy(isLoading = false))
        }
    }

    /**
     * Maps each verification result to its handler. The else branch sends every unlisted result,
     * including other Error subtypes, to the generic internal-error handler.
     */
    private fun onVerificationDone(
        verificationResult: VerificationResult
    ) {
        when {
            verificationResult is VerificationResult.Success -> {
                onSuccess(verificationResult)
            }
            verificationResult is VerificationResult.Error.InvalidCode -> {
                onInvalidCode()
            }
            verificationResult is VerificationResult.Error.SessionExpired -> {
                onSessionExpired()
            }
            verificationResult is VerificationResult.Error.RateLimitExceeded -> {
                onRateLimitExceeded()
            }
            verificationResult is VerificationResult.Error.UserRequestedDeletion -> {
                onUserRequestedDeletionError()
            }
            else -> {
                onVerificationInternalError()
            }
        }
    }

    /**
     * Requires exactly six characters, all ASCII digits. For example, "012345" passes, while
     * "12a456" fails the regex and "1234567" fails the length check.
     */
    private fun isValidCode(code: String): Boolean =
        code.length == MAX_CODE_LENGTH && code.matches("^[0-9]+$".toRegex())

    /**
     * Hands the username and credentials to the view through FinishVerification; no state change
     * is made here.
     */
    private fun onSuccess(successResult: VerificationResult.Success) {
        sendEvent(VerificationEvent.FinishVerification(successResult.username, successResult.credentials))
        EventTracking.trackEvent(Event(OtpVerificationSuccessProperties()))
    }

    /**
     * Marks the code invalid with an inline expired state and also shows the expired-code dialog.
     */
    private fun onSessionExpired() {
        setState(
            getState().copy(
                isCodeValid = false,
                verificationError = VerificationViewState.VerificationViewStateError.EXPIRED_CODE
            )
        )
        sendEvent(
            VerificationEvent.ShowError(
                error = VerificationError.SessionExpiredError,
                loadingDialogConfiguration = loadingDialogConfiguration(
                    resourceProvider.getString(sessionExpiredErrorDialogParams.messageRes),
                    ThemeLoadingIndicator.State.ERROR
                ),
                codeSendFailedErrorDialogParams = sessionExpiredErrorDialogParams
            )
        )
        // The analytics property is the enum name, not localized text.
        val eventProperties =
            OtpVerificationErrorProperties(VerificationViewState.VerificationViewStateError.EXPIRED_CODE.name)
        EventTracking.trackEvent(Event(eventProperties))
    }

    /**
     * Shows only an inline error with no dialog, so the user can retype the code straight away.
     */
    private fun onInvalidCode() {
        val errorType = VerificationViewState.VerificationViewStateError.INVALID_CODE
        setState(
            getState().copy(
                isCodeValid = false,
                verificationError = errorType
            )
        )
        val eventProperties =
            OtpVerificationErrorProperties(errorType.name)
        EventTracking.trackEvent(Event(eventProperties))
    }

    private fun onRateLimitExceeded() {
        val message = resourceProvider.getString(rateLimitErrorDialogParams.messageRes)
        sendEvent(
            VerificationEvent.ShowError(
                error = VerificationError.RateLimitExceededError,
                loadingDialogConfiguration = loadingDialogConfiguration(
                    message,
                    ThemeLoadingIndicator.State.ERROR
                ),
                codeSendFailedErrorDialogParams = rateLimitErrorDialogParams,
            )
        )
        // The analytics property here is the localized dialog message, so its value depends on the
        // device language.
        val eventProperties = OtpVerificationErrorProperties(message)
        EventTracking.trackEvent(Event(eventProperties))
    }

    /**
     * Fallback for verification results that onVerificationDone does not match; it reuses the
     * send-failed dialog.
     */
    private fun onVerificationInternalError() {
        val message = resourceProvider.getString(codeSendFailedErrorDialogParams.messageRes)
        sendEvent(
            VerificationEvent.ShowError(
                error = VerificationError.InternalError(InternalErrorOrigin.Verification),
                loadingDialogConfiguration = loadingDialogConfiguration(
                    message,
                    ThemeLoadingIndicator.State.ERROR
                ),
                codeSendFailedErrorDialogParams = codeSendFailedErrorDialogParams,
            )
        )
        val eventProperties = OtpVerificationErrorProperties(message)
        EventTracking.trackEvent(Event(eventProperties))
    }

    /**
     * Like the other dialog handlers, it records the localized message as the error property.
     */
    private fun onUserRequestedDeletionError() {
        val message = resourceProvider.getString(userRequestedDeletionErrorParams.messageRes)
        sendEvent(
            VerificationEvent.ShowError(
                error = VerificationError.UserRequestedDeletion,
                loadingDialogConfiguration = loadingDialogConfiguration(
                    message,
                    ThemeLoadingIndicator.State.ERROR
                ),
                codeSendFailedErrorDialogParams = userRequestedDeletionErrorParams,
            )
        )
        val eventProperties = OtpVerificationErrorProperties(message)
        EventTracking.trackEvent(Event(eventProperties))
    }

    /**
     * Builds the dialog config. The loading text is always the submitting-code string; callers
     * pass an error text and the ERROR state to open the dialog straight into its error view.
     */
    private fun loadingDialogConfiguration(
        errorText: String = "",
        state: ThemeLoadingIndicator.State = ThemeLoadingIndicator.State.LOADING,
    ) = LoadingIndicatorConfiguration(
        initialState = state,
        textLoadingState = resourceProvider.getString(R.string.mmp_account_emailRegistration_submittingCode),
        textErrorState = errorText,
        buttonVisibility = ButtonVisibility.AFTER_LOADING_DONE
    )

    private companion object {
        // Both the validity check and the submit threshold in onCodeEntered depend on this length.
        const val MAX_CODE_LENGTH = 6
    }

}
