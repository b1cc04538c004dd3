/*
 * Classifies a trip time as on time, scheduled, early or delayed.
 */
package com.cynenix.theme.extensions

import com.cynenix.theme.model.TimeStatus
import com.cynenix.theme.tripdetails.publictransportstep.ThemeTripUiTimeInfo

import org.threeten.bp.temporal.ChronoUnit

fun ThemeTripUiTimeInfo.toTimeStatus(): TimeStatus = when {
    actualTime != null && actualTime == scheduledTime -> TimeStatus.ON_TIME
    actualTime == null -> TimeStatus.SCHEDULED
    // Minutes are truncated, so an arrival 30 seconds early counts as 0 minutes and falls through
    // to DELAYED.
    ChronoUnit.MINUTES.between(scheduledTime, actualTime).toString().startsWith("-") -> TimeStatus.EARLY
    else -> TimeStatus.DELAYED
}
