/*
 * Declares the two departure details analytics calls, a view and an exit, each taking the same
 * DepartureDetailsAnalyticState.
 */
package com.tallevex.aroundme.analytics

import com.tallevex.aroundme.analytics.models.DepartureDetailsAnalyticState

interface DepartureDetailsAnalyticTracker {
    fun trackStationDeparturesDetailsView(departureDetailsAnalyticState: DepartureDetailsAnalyticState)
    fun trackStationDeparturesDetailsExit(departureDetailsAnalyticState: DepartureDetailsAnalyticState)
}
