/*
 * Builds display text for a start–end time range, dropping the end's date when both share a
 * calendar day, and measures the span in minutes.
 */
package com.meltarel.publictransport.model

import com.cynenix.network.parse.formatToLocalDateTime

import java.util.Locale

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

fun formatDates(start: OffsetDateTime, end: OffsetDateTime): String {
    val formatter =
        DateTimeFormatter.ofPattern(
            "dd.MM.yyyy, HH:mm",
            Locale.getDefault()
        )
    // A same-day range reads like "dd.MM.yyyy, 10:00 - 12:30", while a range across days shows the
    // full date on both ends.
    return if (start.isSameDay(end)) {
        start.formatToLocalDateTime(formatter) + " - " + end.formatToLocalDateTime(
            "HH:mm"
        )
    } else {
        start.formatToLocalDateTime(formatter) + " - " + end.formatToLocalDateTime(
            formatter
        )
    }
}

/**
 * Partial minutes are truncated, and the result is negative when end precedes start.
 */
fun minutesBetweenDates(start: OffsetDateTime, end: OffsetDateTime): Long =
    ChronoUnit.MINUTES.between(start, end)

fun OffsetDateTime.isSameDay(end: OffsetDateTime): Boolean =
    this.toLocalDate() == end.toLocalDate()
