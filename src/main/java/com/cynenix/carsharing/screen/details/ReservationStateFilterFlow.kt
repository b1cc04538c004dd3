/*
 * Wraps a reservation state flow so that each collection goes through
 * ReservationStateFilterCollector, which passes on only the CurrentVehicleReserved states.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationStateFilterFlow(
    private val flow: Flow<ReservationState>
) : Flow<ReservationState> {
    override suspend fun collect(collector: FlowCollector<ReservationState>) = flow.collect(ReservationStateFilterCollector(collector))
}
