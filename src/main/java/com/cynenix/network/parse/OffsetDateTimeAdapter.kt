/*
 * Parses ISO local date-times followed by an offset in any of several spellings into
 * OffsetDateTime and writes them in ISO offset form; the formatter is shared with
 * ZonedDateTimeAdapter.
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

object OffsetDateTimeAdapter {

    /**
     * The optional sections are tried in turn, so "+02:00", "+0200", "+02" and "Z" all parse,
     * case-insensitively, so a lowercase "t" or "z" works too; with no offset, the last section's
     * empty no-offset text gives offset zero.
     */
    internal val formatter: DateTimeFormatter =
            DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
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
    fun fromJson(string: String): OffsetDateTime {
        return OffsetDateTime.parse(string, formatter)
    }

    /**
     * A zero offset is written as "Z" and any other as "+02:00", so a "+0200" input comes back as
     * "+02:00".
     */
    @ToJson
    @JvmStatic
    fun toJson(value: OffsetDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)

}
