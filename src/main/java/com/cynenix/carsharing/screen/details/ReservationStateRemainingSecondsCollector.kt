/*
 * Turns each reserved state into the number of seconds left, measured from the model's clock.
 */
package com.cynenix.carsharing.screen.details

import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

internal class ReservationStateRemainingSecondsCollector(
    private val collector: FlowCollector<Long>,
    private val model: CarSharingReservationViewModel
) : FlowCollector<ReservationState> {
    /**
     * Only CurrentVehicleReserved states may reach this point, because any other state makes the
     * cast throw ClassCastException.
     */
    override suspend fun emit(value: ReservationState) {
        collector.emit(
            // Seconds left until the reservation ends, 0 when no end date is known
            with(value as ReservationState.CurrentVehicleReserved) {
                // For example, if the clock reads 1,000 ms and the end is at epoch second 61, the
                // result is 60. The result is negative once the end has passed.
                bookingResponse.reservationEndDate?.let { reservationEndDate ->
                    ChronoUnit.SECONDS.between(
                        Instant.ofEpochMilli(model.clock.time()),
                        reservationEndDate
                    )
                } ?: 0L
            }
        )
    }
}
