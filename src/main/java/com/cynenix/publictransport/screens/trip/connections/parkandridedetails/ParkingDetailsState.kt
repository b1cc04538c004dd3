/*
 * Models what the parking details screen can show; the only state is Success, which carries the
 * ready list of items.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem

/**
 * Defines states of being of [ParkingDetailsViewModel].
 */
sealed class ParkingDetailsState {
    class Success(val details: List<ParkingDetailsItem>) : ParkingDetailsState()
}
