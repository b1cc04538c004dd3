/*
 * Declares how a one-line trip summary is built from start time, duration and transit count.
 */
package com.cynenix.publictransport.screens.trip.detail.usecases

import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

interface GetTripDetailsSummaryUseCase {

    fun resolveMessage(
        startDateTime: OffsetDateTime,
        duration: Duration,
        transitCount: Int
    ): String
}
