/*
 * Passes on only CurrentVehicleReserved values from an untyped stream, dropping all other values,
 * including null.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.FlowCollector

internal class VehicleReservedFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ReservationState.CurrentVehicleReserved) {
            collector.emit(value)
        }
    }
}
