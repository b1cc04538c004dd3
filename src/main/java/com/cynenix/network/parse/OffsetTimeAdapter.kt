package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

object OffsetTimeAdapter {

    /**
     * Mirrors the date-time formatter with ISO local time in front, accepting "+01:00", "+0100",
     * "+01" or "Z".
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

    @ToJson
    @JvmStatic
    fun toJson(value: OffsetTime): String {
        // The offset and any fraction of a second are dropped, so 08:30:15.5+02:00 is written
        // "08:30:15".
        val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        return formatter.format(value)
    }

}
