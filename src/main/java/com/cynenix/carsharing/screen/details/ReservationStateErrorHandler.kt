/*
 * Logs any failure thrown by a reservation state flow as a Timber warning, and emits nothing to
 * the collector.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ReservationStateErrorHandler : suspend (FlowCollector<ReservationState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ReservationState>, value: Throwable) = Timber.w(value)
}
