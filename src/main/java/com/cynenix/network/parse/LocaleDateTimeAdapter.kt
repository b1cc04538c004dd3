package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Adapter that transforms to the system-reported time zone (name and ID).
 * Usage: For LocalDateTime objects
 * JsonAdapter See: https://github.com/square/moshi#custom-type-adapter
 * */
object LocaleDateTimeAdapter {

    @FromJson
    @JvmStatic
    fun fromJson(value: String): LocalDateTime {
        // The parsed instant is shifted into the device zone, so a "12:00Z" input becomes 14:00 on
        // a device set to UTC+2.
        return LocalDateTime.ofInstant(
            ZonedDateTime.parse(value, ZonedDateTimeAdapter.formatter).toInstant(),
            ZoneId.systemDefault()
        )
    }

    /**
     * The value is read as device-local wall time before converting to UTC, so output changes when
     * the device zone changes.
     */
    @ToJson
    @JvmStatic
    fun toJson(value: LocalDateTime): String =
        DateTimeFormatter.ISO_INSTANT.format(value.atZone(ZoneId.systemDefault()).toInstant())
}
