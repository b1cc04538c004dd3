/*
 * Passes on only the CurrentVehicleReserved states to the wrapped collector.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.FlowCollector

internal class ReservationStateFilterCollector(
    private val collector: FlowCollector<ReservationState>
) : FlowCollector<ReservationState> {
    override suspend fun emit(value: ReservationState) {
        // Any other state is dropped without notice, so the downstream collector sees only
        // reserved states.
        if (value is ReservationState.CurrentVehicleReserved) {
            collector.emit(value)
        }
    }
}
