/*
 * Builds a tracking event for each account-tab click and sends it to the shared EventTracking
 * object through trackEvent. Each event carries the login method's tracking identifier, or null
 * when no method is given.
 */
package com.meltarel.account.ui.account

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.meltarel.login.LoginMethod
import unnamed.AccountTabRegisterNowClickProperties
import unnamed.AccountTabSignInClickProperties
import unnamed.AccountTabSignOutClickProperties
import javax.inject.Inject

/**
 * Sends the account tab's events; sign-in, sign-out and register name the active login method.
 */
class AccountAnalyticsUseCase @Inject constructor() {

    /**
     * Every track method here goes through this one call, so changes to how account-tab events are
     * sent belong here.
     */
    fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }

    fun trackSignInEvent(loginMethod: LoginMethod?) {
        trackEvent(Event(AccountTabSignInClickProperties(loginMethod = loginMethod?.trackingIdentifier)))
    }

    fun trackSignOutEvent(loginMethod: LoginMethod?) {
        trackEvent(Event(AccountTabSignOutClickProperties(loginMethod = loginMethod?.trackingIdentifier)))
    }

    fun trackRegisterClick(loginMethod: LoginMethod?) {
        trackEvent(Event(AccountTabRegisterNowClickProperties(loginMethod = loginMethod?.trackingIdentifier)))
    }
}
