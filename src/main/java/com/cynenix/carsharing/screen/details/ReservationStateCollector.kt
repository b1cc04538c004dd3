/*
 * Maps each booking emitted upstream to a ReservationState for the vehicle the view model shows,
 * then hands it to the downstream collector.
 */
package com.cynenix.carsharing.screen.details

import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.sharingmsp.model.BookingStateResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ReservationStateCollector(
    private val collector: FlowCollector<ReservationState>,
    private val viewModel: CarSharingReservationViewModel
) : FlowCollector<BookingResponse?> {
    override suspend fun emit(value: BookingResponse?) {
        val isReservedVehicle = value?.vehicle?.id == viewModel.vehicleId
        val isCurrentVehicleReserved = value?.state == BookingStateResponse.RESERVED && isReservedVehicle
        // True for any reserved booking, whatever vehicle it holds. The when below tests the
        // current-vehicle case first, so this branch only catches other vehicles.
        val isAnotherVehicleReserved = value?.state == BookingStateResponse.RESERVED
        val reservationState = when {
            isCurrentVehicleReserved && value != null -> ReservationState.CurrentVehicleReserved(value)
            isAnotherVehicleReserved -> ReservationState.AnotherVehicleReserved
            else -> ReservationState.Unreserved
        }
        collector.emit(reservationState)
    }
}
