/*
 * Turns a DepartureDetailsAnalyticState into a view or exit event and hands it straight to
 * EventTracking on the caller's thread. Both methods map the state in the same way, and only the
 * properties type differs. Nothing is kept between calls, so they can be called in any order.
 */
package com.tallevex.aroundme.analytics

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.tallevex.aroundme.analytics.models.DepartureDetailsAnalyticState
import unnamed.StationDeparturesDetailsExitProperties
import unnamed.StationDeparturesDetailsViewProperties
import javax.inject.Inject

class DepartureDetailsAnalyticTrackerImpl @Inject constructor() : DepartureDetailsAnalyticTracker {

    override fun trackStationDeparturesDetailsView(departureDetailsAnalyticState: DepartureDetailsAnalyticState) {
        // A null delay indicator becomes false, and a null line name or mode type becomes an empty
        // string. The mode type is lowercased, so "BUS" becomes "bus". Origin and station name
        // pass through unchanged.
        EventTracking.trackEvent(
            Event(
                StationDeparturesDetailsViewProperties(
                    delayIndicator = departureDetailsAnalyticState.delayIndicator ?: false,
                    lineName = departureDetailsAnalyticState.lineName ?: "",
                    modeType = departureDetailsAnalyticState.modeType?.lowercase() ?: "",
                    origin = departureDetailsAnalyticState.origin,
                    stationName = departureDetailsAnalyticState.stationName,
                    stopsCount = 0L
                )
            )
        )
    }

    override fun trackStationDeparturesDetailsExit(departureDetailsAnalyticState: DepartureDetailsAnalyticState) {
        // Uses the same mapping as the view event, so a view and its matching exit built from one
        // state carry identical fields.
        EventTracking.trackEvent(
            Event(
                StationDeparturesDetailsExitProperties(
                    delayIndicator = departureDetailsAnalyticState.delayIndicator ?: false,
                    lineName = departureDetailsAnalyticState.lineName ?: "",
                    modeType = departureDetailsAnalyticState.modeType?.lowercase() ?: "",
                    origin = departureDetailsAnalyticState.origin,
                    stationName = departureDetailsAnalyticState.stationName,
                    stopsCount = 0L
                )
            )
        )
    }
}
