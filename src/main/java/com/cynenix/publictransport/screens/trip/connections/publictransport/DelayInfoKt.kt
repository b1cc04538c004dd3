/*
 * Turns a scheduled time and an optional actual time into a DelayInfo, using the tolerance below
 * and the given formatter for the duration text.
 */
@file:JvmName("DelayInfoKt")

package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter
import com.cynenix.publictransport.screens.trip.models.ui.TripUiTimeInfo
import org.threeten.bp.Duration

// Deviations of up to half a second count as on time.
private const val THRESHOLD = 500L

fun TripUiTimeInfo.toDelayInfo(tripTimeFormatter: TripTimeFormatter): DelayInfo {
    val actualTime = actualTime

    // Without an actual time there is nothing to compare, so the result counts as on time.
    if (actualTime == null) {
        return DelayInfo.NoDelay
    } else {
        // The result is positive when the actual time is after the scheduled one. For example, 2
        // minutes late gives 120000 ms and a Delay, while 400 ms either way gives NoDelay.
        val delayDuration = Duration.between(scheduledTime, actualTime)
        val delayInMs = delayDuration.toMillis()

        when {
            delayInMs > THRESHOLD -> {
                val formattedDelay = tripTimeFormatter.formatTripDuration(delayDuration)
                return DelayInfo.Delay(formattedDelay)
            }
            delayInMs < -THRESHOLD -> {
                // The duration is negative here and is passed to the formatter unchanged.
                val formattedEarly = tripTimeFormatter.formatTripDuration(delayDuration)
                return DelayInfo.Early(formattedEarly)
            }
            else -> return DelayInfo.NoDelay
        }

    }
}
