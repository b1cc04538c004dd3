/*
 * Maps a reservation state flow to remaining seconds by collecting it through
 * ReservationStateRemainingSecondsCollector, which uses the model's clock.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationStateRemainingSecondsFlow(
    private val flow: Flow<ReservationState>,
    private val model: CarSharingReservationViewModel
) : Flow<Long> {
    /**
     * The upstream must emit only reserved states, or the collector's cast fails.
     */
    override suspend fun collect(collector: FlowCollector<Long>) = flow.collect(ReservationStateRemainingSecondsCollector(collector, model))
}
