@file:JvmName("TripUiDelayKt")

package com.cynenix.publictransport.screens.trip.connections.publictransport

import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

fun getDelayInfo(
    scheduledTime: OffsetDateTime,
    actualTime: OffsetDateTime?
): TripUiDelay {
    if (actualTime == null) return TripUiDelay.NoDelay

    // toMinutes truncates toward zero, so 5 min 59 s counts as 5 and 30 s early counts as 0.
    val delayDurationMinutes = Duration.between(scheduledTime, actualTime).toMinutes()

    return when {
        // Lateness from 0 to 5 whole minutes maps to NoDelay. Only a truncated negative value, at
        // least a full minute early, falls through to Early.
        delayDurationMinutes >= 0 && delayDurationMinutes < 6 -> TripUiDelay.NoDelay
        delayDurationMinutes >= 6 -> TripUiDelay.Delay
        else -> TripUiDelay.Early
    }
}
