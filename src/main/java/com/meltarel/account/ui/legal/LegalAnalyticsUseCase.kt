/*
 * Sends the legal-screen view event, or any other given event, to the shared EventTracking
 * tracker.
 */
package com.meltarel.account.ui.legal

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking

import unnamed.LegalViewProperties
import javax.inject.Inject

class LegalAnalyticsUseCase @Inject constructor() {

    fun trackLegalView() {
        trackEvent(Event(LegalViewProperties()))
    }

    fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }
}
