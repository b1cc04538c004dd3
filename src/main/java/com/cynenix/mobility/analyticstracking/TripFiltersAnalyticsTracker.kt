/*
 * Reports route settings view and exit events through EventTracking and pairs the two with a
 * shared id. Each view call draws a new random UUID, and each later exit reuses it. Calls
 * therefore need to go view first and then exit for the events to match, and the same instance
 * must handle both.
 */
package com.cynenix.mobility.analyticstracking

import javax.inject.Inject
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import java.util.UUID
import unnamed.RouteSettingsExitProperties
import unnamed.RouteSettingsViewProperties

class TripFiltersAnalyticsTracker @Inject constructor() : FilterAnalyticsTracker {
    /**
     * Holds the id of the current settings session; an exit that comes before any view call
     * reports this initial value.
     */
    private var routeSettingsId = ""

    override fun trackSettingsView(
        enabledModes: List<String>,
        disabledModes: List<String>,
        transferTime: String?,
        numberOfTransfers: String?
    ) {
        routeSettingsId = UUID.randomUUID().toString()
        EventTracking.trackEvent(
            Event(
                RouteSettingsViewProperties(
                    disabledModes = disabledModes,
                    enabledModes = enabledModes,
                    numberOfTransfers = numberOfTransfers,
                    routeSettingsId = routeSettingsId,
                    transferTime = transferTime
                )
            )
        )
    }

    override fun trackSettingsExit(
        enabledModes: List<String>,
        disabledModes: List<String>,
        transferTime: String?,
        numberOfTransfers: String?
    ) {
        // Sends the id stored by the most recent view call, so a second exit with no new view
        // repeats the same id.
        EventTracking.trackEvent(
            Event(
                RouteSettingsExitProperties(
                    disabledModes = disabledModes,
                    enabledModes = enabledModes,
                    numberOfTransfers = numberOfTransfers,
                    routeSettingsId = routeSettingsId,
                    transferTime = transferTime
                )
            )
        )
    }
}
