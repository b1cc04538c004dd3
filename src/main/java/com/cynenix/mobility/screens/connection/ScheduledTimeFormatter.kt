/*
 * Declares the date-time label contract. The zone defaults to the system zone and arrive-by
 * defaults to false, so callers usually pass only the date-time and the current-time flag.
 */
package com.cynenix.mobility.screens.connection

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId

interface ScheduledTimeFormatter {
    fun format(
        dateTime: OffsetDateTime,
        zoneId: ZoneId = ZoneId.systemDefault(),
        isArriveBy: Boolean = false,
        isCurrentTime: Boolean
    ): String
}
