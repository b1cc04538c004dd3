/*
 * Accepts trip responses through two entry points, one for the overall state and one for load-more
 * results.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.cynenix.publictransport.screens.trip.connections.TripResponse

interface TripResponseHandler {
    fun acceptState(tripResponse: TripResponse)
    fun acceptLoadMoreTripsState(tripResponse: TripResponse)
}
