/*
 * Lists the states the park-and-ride screen can show: loading on or off, trips found, no
 * park-and-ride trips, or a failure with its cause.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandride

import com.cynenix.publictransport.screens.trip.connections.TripResponse

internal sealed class ParkAndRideTripResponseState {

    data class Loading(val isLoading: Boolean) : ParkAndRideTripResponseState()

    data class Success(val tripResponse: TripResponse.Success) : ParkAndRideTripResponseState()

    object Empty : ParkAndRideTripResponseState()

    data class Failed(val throwable: Throwable) : ParkAndRideTripResponseState()
}
