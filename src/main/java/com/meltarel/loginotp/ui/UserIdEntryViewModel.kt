/*
 * Handles a sign-in screen where the user enters an identifier to request a one-time code. On
 * completion, the subclass sanitizes and validates the input. Valid input sets a loading state,
 * and a coroutine then shows a loading dialog, builds a UserId and calls the use case's authorize.
 * An awaiting-verification result emits ChallengeAccepted, and an error result becomes a ShowError
 * event; each logs a tracking event picked by the concrete subclass. Text edits and autofill
 * selection clear the error flag.
 */
package com.meltarel.loginotp.ui

import androidx.lifecycle.viewModelScope

import com.meltarel.loginmobimeo.domain.AuthorizeResult
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.UserId
import com.meltarel.loginotp.R
import com.meltarel.loginotp.ui.email.EmailEntryViewModel
import com.meltarel.loginotp.ui.phone.PhoneNumberEntryViewModel
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.theme.ButtonVisibility
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.tools.ResourceProvider
import com.cynenix.tools.ViewStateViewModel

import kotlinx.coroutines.launch

import unnamed.EmailInputViewRequestCodeErrorProperties
import unnamed.EmailInputViewRequestCodeSuccessProperties
import unnamed.PhoneInputViewRequestCodeErrorProperties
import unnamed.PhoneInputViewRequestCodeSuccessProperties

internal abstract class UserIdEntryViewModel(
    private val useCase: SignInUseCase,
    private val resourceProvider: ResourceProvider
) : ViewStateViewModel<UserIdEntryState, UserIdEntryEvent>(UserIdEntryState()) {

    fun onCompleteButtonClicked(user: String) {
        // Sanitizing first means the validity check and the stored username both use the cleaned
        // value, on the error branch too.
        val username: String = sanitizeUsername(user)
        if (validateUsername(username)) {
            // isLoading is set before the coroutine starts, so the state shows the pending request
            // at once.
            setState(
                state.copy(
                    username = username,
                    isLoading = true
                )
            )
            viewModelScope.launch {
                sendEvent(UserIdEntryEvent.ShowLoading(loadingDialogConfiguration()))
                val userId = getUserId(username)
                val result = useCase.authorize(userId)
                // Loading is cleared whatever the result, including results that are neither
                // awaiting verification nor an error, which send no further event.
                setState(
                    state.copy(
                        isLoading = false
                    )
                )
                if (result is AuthorizeResult.AwaitingVerification) {
                    sendEvent(UserIdEntryEvent.ChallengeAccepted)
                    // This when has no else branch, so a subclass other than the email or phone
                    // model sends the event without tracking anything.
                    when (this@UserIdEntryViewModel) {
                        is EmailEntryViewModel -> {
                            EventTracking.trackEvent(Event(EmailInputViewRequestCodeSuccessProperties()))
                        }
                        is PhoneNumberEntryViewModel -> {
                            EventTracking.trackEvent(Event(PhoneInputViewRequestCodeSuccessProperties()))
                        }
                    }
                } else if (result is AuthorizeResult.Error) {
                    sendEvent(result.toEvent())
                    when (this@UserIdEntryViewModel) {
                        is EmailEntryViewModel -> {
                            EventTracking.trackEvent(Event(EmailInputViewRequestCodeErrorProperties()))
                        }
                        is PhoneNumberEntryViewModel -> {
                            EventTracking.trackEvent(Event(PhoneInputViewRequestCodeErrorProperties()))
                        }
                    }
                }
            }
        } else {
            setState(
                state.copy(
                    username = username,
                    isUserIdError = true
                )
            )
        }
    }

    fun onTextChanged(username: String) {
        // Unchanged text is ignored so the error flag survives when the field reports back the
        // username already stored by a failed validation.
        if (username != state.username) {
            setState(
                state.copy(
                    username = username,
                    isUserIdError = false
                )
            )
        }
    }

    fun onFieldFocused(hasFocus: Boolean, value: String) {
        // Autofill is only requested when the field gains focus while still empty, so a filled
        // field does not trigger it.
        if (hasFocus && value.isEmpty()) {
            sendEvent(UserIdEntryEvent.RequestAutoFillUsername)
        }
    }

    fun onAutoFillSelected(username: String) {
        // The selected value is sanitized like typed input but not validated here; validation
        // waits for the complete button.
        setState(
            state.copy(
                username = sanitizeUsername(username),
                isUserIdError = false
            )
        )
    }

    /**
     * onCompleteButtonClicked calls sanitizeUsername, then validateUsername on its result, and
     * calls getUserId only for input that passed.
     */
    abstract fun getUserId(username: String): UserId
    abstract fun sanitizeUsername(username: String): String
    abstract fun validateUsername(username: String): Boolean

    // Rate limiting gets a flow-specific message; every other error is reported as a failed request.
    private fun AuthorizeResult.Error.toEvent(): UserIdEntryEvent =
        when (this) {
            is AuthorizeResult.Error.RateLimitExceeded -> {
                // Any other subclass gets an empty dialog text.
                val dialogText: String = when (this@UserIdEntryViewModel) {
                    is EmailEntryViewModel -> resourceProvider.getString(R.string.mmp_account_emailRegistration_failedTries_description)

                    is PhoneNumberEntryViewModel -> resourceProvider.getString(R.string.mmp_account_registration_phone_failedTries_description)
                    else -> ""
                }
                UserIdEntryEvent.ShowError(
                    UserIdEntryError.RateLimitError,
                    loadingDialogConfiguration(dialogText, ThemeLoadingIndicator.State.ERROR)
                )
            }
            else -> UserIdEntryEvent.ShowError(
                UserIdEntryError.RequestFailedError,
                loadingDialogConfiguration(
                    resourceProvider.getString(R.string.mmp_account_registration_phone_requestFailed_description),
                    ThemeLoadingIndicator.State.ERROR
                )
            )
        }

    /**
     * The defaults give the plain loading dialog used when a request starts; error callers pass
     * their message and the ERROR state, while the loading text is the code-requesting string in
     * both cases.
     */
    private fun loadingDialogConfiguration(
        errorText: String = "",
        state: ThemeLoadingIndicator.State = ThemeLoadingIndicator.State.LOADING
    ) = LoadingIndicatorConfiguration(
        initialState = state,
        textLoadingState = resourceProvider.getString(R.string.mmp_account_emailRegistration_requestingCode),
        textErrorState = errorText,
        buttonVisibility = ButtonVisibility.AFTER_LOADING_DONE
    )
}
