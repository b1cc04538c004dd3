/*
 * Sends three contact-screen analytics events: the get-in-touch view, the write-email click and
 * the call-support click. Each method wraps a new properties object in an Event and sends it
 * through one private helper to the static EventTracking entry point.
 */
package com.meltarel.account.ui.contact

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking

import unnamed.CallCustomerSupportClickProperties
import unnamed.GetInTouchViewProperties
import unnamed.WriteEmailClickProperties
import javax.inject.Inject

class ContactAnalyticsUseCase @Inject constructor() {

    fun trackGetInTouchView() {
        trackEvent(Event(GetInTouchViewProperties()))
    }

    fun trackWriteEmailClick() {
        trackEvent(Event(WriteEmailClickProperties()))
    }

    fun trackCallCustomerSupportClick() {
        trackEvent(Event(CallCustomerSupportClickProperties()))
    }

    // Event tracking
    private fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }
}
