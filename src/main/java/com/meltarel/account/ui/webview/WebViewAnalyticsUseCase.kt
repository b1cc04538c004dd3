/*
 * Forwards an event unchanged to EventTracking; having no constructor dependencies lets Hilt
 * inject it into the web view fragment.
 */
package com.meltarel.account.ui.webview

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import javax.inject.Inject

class WebViewAnalyticsUseCase @Inject constructor() {

    fun trackUrlLoaded(event: Event<*>) {
        event.trackEvent()
    }

    private fun Event<*>.trackEvent() {
        EventTracking.trackEvent(this)
    }
}
