package com.cynenix.carsharing.screen.details

import com.cynenix.carsharing.io.model.response.BookingResponse

sealed class ReservationState {
    /**
     * Represents the current state of the reservation of this vehicle: Unreserved, reserved by current vehicle or reserved by another vehicle
     */
    object Unreserved : ReservationState()
    object AnotherVehicleReserved : ReservationState()
    /**
     * Holds the booking so the screen can show its details, such as the reservation countdown.
     */
    data class CurrentVehicleReserved(val bookingResponse: BookingResponse) : ReservationState()
}
