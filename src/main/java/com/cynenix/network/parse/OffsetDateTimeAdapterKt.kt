/*
 * Formats an OffsetDateTime as wall-clock time in the system default zone, using either a pattern
 * string with a locale or a prepared formatter; the instant is kept and the offset replaced.
 */
@file:JvmName("OffsetDateTimeAdapterKt")

package com.cynenix.network.parse

import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

fun OffsetDateTime.formatToLocalDateTime(format: String, locale: Locale = Locale.getDefault()): String =
    formatToLocalDateTime(DateTimeFormatter.ofPattern(format, locale))

fun OffsetDateTime.formatToLocalDateTime(formatter: DateTimeFormatter): String =
    formatter.format(LocalDateTime.ofInstant(this.toInstant(), ZoneId.systemDefault()))
