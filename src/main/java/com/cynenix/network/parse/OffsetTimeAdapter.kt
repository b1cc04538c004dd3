/*
 * Converts times of day with an optional offset to OffsetTime and back, accepting the same offset
 * spellings as OffsetDateTimeAdapter but without a date. Parsing uses one fixed formatter, while
 * writing builds its own formatter on each call.
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

object OffsetTimeAdapter {

    /**
     * Offsets "+02:00", "+0200", "+02" and "Z" are tried in order; when none is present, the last
     * section's empty no-offset text gives offset zero, so "08:30" reads as 08:30Z.
     */
    private val formatter: DateTimeFormatter =
            DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .append(DateTimeFormatter.ISO_LOCAL_TIME)
                .optionalStart()
                .appendOffset("+HH:MM", "+00:00")
                .optionalEnd()
                .optionalStart()
                .appendOffset("+HHMM", "+0000")
                .optionalEnd()
                .optionalStart()
                .appendOffset("+HH", "Z")
                .optionalEnd()
                .optionalStart()
                .appendOffset("+HH", "")
                .optionalEnd()
                .toFormatter()

    @FromJson
    @JvmStatic
    fun fromJson(string: String): OffsetTime {
        return OffsetTime.parse(string, formatter)
    }

    /**
     * A zero offset is written as "Z" and a zero fraction is left out, so 08:30Z is written
     * "08:30:00Z".
     */
    @ToJson
    @JvmStatic
    fun toJson(value: OffsetTime): String {
        // Seconds are always written; any fraction of a second and the offset are kept, so
        // 08:30:15.5+02:00 is written "08:30:15.5+02:00".
        val formatter = DateTimeFormatterBuilder()
                .appendPattern("HH:mm:ss")
                .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
                .appendOffset("+HH:MM", "Z")
                .toFormatter()
        return formatter.format(value)
    }

}
