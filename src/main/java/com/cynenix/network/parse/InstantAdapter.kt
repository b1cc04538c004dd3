/*
 * Reads timestamps with ZonedDateTimeAdapter's formatter, so offsets and bracketed zone IDs are
 * accepted, and writes them as a UTC ISO instant, so a +02:00 input comes back shifted to Z.
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object InstantAdapter {

    @FromJson
    @JvmStatic
    fun fromJson(value: String): Instant {
        return ZonedDateTime.parse(value, ZonedDateTimeAdapter.formatter).toInstant()
    }

    @ToJson
    @JvmStatic
    fun toJson(value: Instant): String = DateTimeFormatter.ISO_INSTANT.format(value)

}
