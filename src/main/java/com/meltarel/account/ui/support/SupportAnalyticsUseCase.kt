/*
 * Sends support-screen analytics to EventTracking: one fixed view event built from
 * SupportViewProperties, or a click event the caller supplies, both through one private helper.
 */
package com.meltarel.account.ui.support

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import unnamed.SupportViewProperties
import javax.inject.Inject

class SupportAnalyticsUseCase @Inject constructor() {

    fun trackSupportViewEvent() {
        trackEvent(Event(SupportViewProperties()))
    }

    fun trackClickEvent(event: Event<Any>) {
        trackEvent(event)
    }

    private fun trackEvent(event: Event<Any>) {
        EventTracking.trackEvent(event)
    }
}
