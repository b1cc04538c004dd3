/*
 * Declares station details analytics: a view and an exit event built from a stop location and its
 * departures, plus a setter recording where the station was selected from.
 */
package com.tallevex.aroundme.analytics

import com.cynenix.data.Location
import com.tallevex.aroundme.analytics.models.StationMonitorSelectedFrom
import com.tallevex.aroundme.models.DepartureItem

interface StationMonitorAnalyticTracker {
    fun trackStationDetailsView(selectedStopLocation: Location?, departures: List<DepartureItem>?, stationName: String?)
    fun trackStationDetailsExit(selectedStopLocation: Location?, departures: List<DepartureItem>?)
    fun setSelectedFromSource(selectedFrom: StationMonitorSelectedFrom)
}
