/*
 * Result of comparing a scheduled time with an actual one: late or early with preformatted
 * duration text, or no deviation.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import androidx.compose.runtime.internal.StabilityInferred

 @StabilityInferred(parameters = 0)
sealed class DelayInfo {
    @StabilityInferred(parameters = 0)
    data class Delay(val durationText: String) : DelayInfo()

    @StabilityInferred(parameters = 0)
    data class Early(val durationText: String) : DelayInfo()

    @StabilityInferred(parameters = 0)
    object NoDelay : DelayInfo()
}
