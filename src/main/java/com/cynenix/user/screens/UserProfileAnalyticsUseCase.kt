/*
 * Records user-profile analytics events: each public method wraps a fixed properties object in an
 * Event and passes it to the shared EventTracking object through one private helper. The methods
 * cover a profile-completion flow, a profile-edit flow, the plain profile view and the
 * account-delete click. Only some of them carry data: a login method identifier, an error field or
 * an error message. The class keeps no state, so its methods can be called in any order.
 */
package com.cynenix.user.screens

import com.meltarel.login.LoginMethod
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking

import unnamed.AccountDeleteClickProperties
import unnamed.ProfileCompletionErrorProperties
import unnamed.ProfileCompletionSaveClickProperties
import unnamed.ProfileCompletionSuccessProperties
import unnamed.ProfileCompletionValidationErrorProperties
import unnamed.ProfileCompletionViewProperties
import unnamed.ProfileEditClickProperties
import unnamed.ProfileEditDoneClickProperties
import unnamed.ProfileEditErrorProperties
import unnamed.ProfileEditSuccessProperties
import unnamed.ProfileEditValidationErrorProperties
import unnamed.ProfileEditViewProperties
import unnamed.ProfileViewProperties
import javax.inject.Inject

class UserProfileAnalyticsUseCase @Inject constructor() {

    fun trackProfileCompletionView() = trackEvent(Event(ProfileCompletionViewProperties()))

    /**
     * When no login method is passed, the safe call leaves authenticationMethod null, and the
     * event is still sent.
     */
    fun trackProfileCompletionSuccess(loginMethod: LoginMethod?) = trackEvent(
        Event(
            ProfileCompletionSuccessProperties(
                authenticationMethod = loginMethod?.trackingIdentifier
            )
        )
    )

    fun trackProfileCompletionSaveClick() = trackEvent(Event(ProfileCompletionSaveClickProperties()))

    /**
     * Both the field and the message are required here, unlike the error methods, which accept a
     * null message.
     */
    fun trackProfileCompletionValidationError(errorField: String, errorMessage: String) = trackEvent(
        Event(
            ProfileCompletionValidationErrorProperties(
                errorField = errorField,
                errorMessage = errorMessage,
            )
        )
    )

    fun trackProfileCompletionError(errorMessage: String?) = trackEvent(
        Event(
            ProfileCompletionErrorProperties(
                errorMessage = errorMessage
            )
        )
    )

    fun trackProfileView() = trackEvent(Event(ProfileViewProperties()))

    fun trackProfileEditClick() = trackEvent(Event(ProfileEditClickProperties()))

    fun trackProfileEditView() = trackEvent(Event(ProfileEditViewProperties()))

    fun trackProfileEditDoneClick() = trackEvent(Event(ProfileEditDoneClickProperties()))

    fun trackProfileEditValidationError(errorField: String, errorMessage: String) = trackEvent(
        Event(
            ProfileEditValidationErrorProperties(
                errorField = errorField,
                errorMessage = errorMessage,
            )
        )
    )

    fun trackProfileEditSuccess() = trackEvent(Event(ProfileEditSuccessProperties()))

    fun trackProfileEditError(errorMessage: String?) = trackEvent(
        Event(
            ProfileEditErrorProperties(
                errorMessage = errorMessage
            )
        )
    )

    fun trackDeleteAccountClick() = trackEvent(Event(AccountDeleteClickProperties()))

    /**
     * Every tracking method goes through this one call. EventTracking is reached statically rather
     * than injected, so the constructor has nothing to receive.
     */
    private fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }
}
