/*
 * For each Unit value it receives, sends every state from the model's stateFlow to the collector.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ReservationStateFlatMapLatest(
    private val model: CarSharingReservationViewModel
) : suspend (FlowCollector<ReservationState>, Unit) -> Unit {
    /**
     * Suspends until the stateFlow finishes or the caller is cancelled.
     */
    override suspend fun invoke(collector: FlowCollector<ReservationState>, value: Unit) = collector.emitAll(model.stateFlow)
}
