/*
 * Records one analytics event for each account-deletion step. Each public method wraps a new
 * properties object, built with no arguments, in an Event and passes it to
 * EventTracking.trackEvent through the private trackEvent extension. The class holds no state, so
 * its methods may be called in any order and any number of times.
 */
package com.meltarel.account.ui.account.delete

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import unnamed.AccountDeleteCancelProperties
import unnamed.AccountDeleteConfirmProperties
import unnamed.AccountDeleteDialogProperties
import unnamed.AccountDeleteRequestClickProperties
import unnamed.AccountDeleteViewCancelProperties
import unnamed.AccountDeleteViewCloseProperties
import unnamed.AccountDeleteViewProperties
import unnamed.AccountGoodbyeViewProperties
import javax.inject.Inject

class AccountDeletionAnalyticsUseCase @Inject constructor() {

    fun trackAccountDeleteDialog() {
        Event(AccountDeleteDialogProperties()).trackEvent()
    }

    fun trackAccountDeleteConfirm() {
        Event(AccountDeleteConfirmProperties()).trackEvent()
    }

    fun trackAccountDeleteCancel() {
        Event(AccountDeleteCancelProperties()).trackEvent()
    }

    fun trackAccountGoodbyeView() {
        Event(AccountGoodbyeViewProperties()).trackEvent()
    }

    fun trackAccountDeleteView() {
        Event(AccountDeleteViewProperties()).trackEvent()
    }

    fun trackAccountDeleteViewClose() {
        Event(AccountDeleteViewCloseProperties()).trackEvent()
    }

    fun trackAccountDeleteRequestClick() {
        Event(AccountDeleteRequestClickProperties()).trackEvent()
    }

    fun trackAccountDeleteViewCancel() {
        Event(AccountDeleteViewCancelProperties()).trackEvent()
    }

    /**
     * The Event is the receiver, so each public method stays one chained expression, and Event<*>
     * accepts any properties type.
     */
    private fun Event<*>.trackEvent() {
        EventTracking.trackEvent(this)
    }
}
