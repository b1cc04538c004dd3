/*
 * Sealed set of trip detail screen messages: attach by trip id, position request, three tracking
 * events with their data, clearing the cached trip, and finishing loading.
 */
package com.cynenix.publictransport.screens.trip.detail

internal sealed class Actions {
    data class OnAttach(val tripId: String) : Actions()
    object OnPositionRequestClicked : Actions()
    data class TrackDetailView(
        val isRsEnabled: Boolean,
        val rank: Int,
        val totalTripsCount: Int
    ) : Actions()

    data class TrackDetailExit(val routeId: String) : Actions()
    data class TrackDetailTicket(val routeId: String, val price: Double) : Actions()
    object OnClearCachedTrip : Actions()
    object FinishLoading : Actions()
}
