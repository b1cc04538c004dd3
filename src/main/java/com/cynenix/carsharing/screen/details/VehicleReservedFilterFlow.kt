/*
 * Wraps an untyped flow so that collectors receive only CurrentVehicleReserved values, filtered by
 * VehicleReservedFilterCollector.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VehicleReservedFilterFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(VehicleReservedFilterCollector(collector))
}
