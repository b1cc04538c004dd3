/*
 * Reads date-times with an offset and an optional trailing region ID such as "[Europe/Paris]" into
 * ZonedDateTime, and writes them as a UTC instant. InstantAdapter and LocaleDateTimeAdapter reuse
 * its formatter.
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

object ZonedDateTimeAdapter {

    /**
     * Region IDs are matched case-sensitively, while the date-time and offset before them are not.
     */
    internal val formatter: DateTimeFormatter =
        DateTimeFormatterBuilder()
                .append(OffsetDateTimeAdapter.formatter)
                .optionalStart()
                .appendLiteral('[')
                .parseCaseSensitive()
                .appendZoneRegionId()
                .appendLiteral(']')
                .optionalEnd()
                .toFormatter()

    @FromJson
    @JvmStatic
    fun fromJson(string: String): ZonedDateTime {
        return ZonedDateTime.parse(string, formatter.withZone(ZoneId.systemDefault()))
    }

    /**
     * Output drops the zone and offset, so 10:00+01:00[Europe/Paris] is written as 09:00Z on the
     * same date and the region is lost on a round trip.
     */
    @ToJson
    @JvmStatic
    fun toJson(value: ZonedDateTime): String = DateTimeFormatter.ISO_INSTANT.format(value)

}
