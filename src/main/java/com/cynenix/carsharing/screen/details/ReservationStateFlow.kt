/*
 * A flow that, each time it is collected, collects the booking source and turns every booking into
 * a ReservationState through ReservationStateCollector.
 */
package com.cynenix.carsharing.screen.details

import com.cynenix.carsharing.io.model.response.BookingResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationStateFlow(
    private val source: Flow<BookingResponse?>,
    private val viewModel: CarSharingReservationViewModel
) : Flow<ReservationState> {

    override suspend fun collect(collector: FlowCollector<ReservationState>) {
        source.collect(ReservationStateCollector(collector, viewModel))
    }
}
