/*
 * Converts epoch milliseconds and OffsetDateTime values with ThreeTenBP, always in the device's
 * default zone. When formatting, the original offset is dropped and the instant is re-expressed as
 * local time.
 */
package com.cynenix.theme

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

fun OffsetDateTime.formatToLocalDateTime(formatter: DateTimeFormatter): String =
    formatter.format(
        LocalDateTime.ofInstant(
            toInstant(),
            ZoneId.systemDefault()
        )
    )

fun Long.toOffsetDateTime(): OffsetDateTime = OffsetDateTime.ofInstant(
    Instant.ofEpochMilli(this),
    ZoneId.systemDefault()
)
