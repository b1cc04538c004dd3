/*
 * Converts TripTimeInfo to and from a JSON object in which "scheduledTime" is required and
 * "actualTime" may be null or absent. Both fields are read and written through the adapter that
 * the supplied Moshi instance gives for ZonedDateTime, looked up once at construction.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class TripTimeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TripTimeInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("scheduledTime", "actualTime")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "scheduledTime")

    /**
     * This is the same lookup as zonedDateTimeAdapter, but fromJson keeps a null result for
     * actualTime instead of rejecting it.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "actualTime")

    /**
     * 34 is the exact length of "GeneratedJsonAdapter(TripTimeInfo)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TripTimeInfo").append(')') }

    override fun fromJson(reader: JsonReader): TripTimeInfo {
        reader.beginObject()
        var scheduledTime: ZonedDateTime? = null
        var actualTime: ZonedDateTime? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for scheduledTime fails here with unexpectedNull, while a
                // missing key fails only after endObject, with missingProperty.
                0 -> scheduledTime = zonedDateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scheduledTime", "scheduledTime", reader)
                1 -> actualTime = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys other than the two in options are skipped along with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TripTimeInfo(
            scheduledTime = scheduledTime ?:
                    throw Util.missingProperty("scheduledTime", "scheduledTime", reader),
            actualTime = actualTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripTimeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scheduledTime")
        zonedDateTimeAdapter.toJson(writer, value_.scheduledTime)
        writer.name("actualTime")
        // actualTime is passed through as it is, so the adapter receives null whenever no actual
        // time is set.
        nullableZonedDateTimeAdapter.toJson(writer, value_.actualTime)
        writer.endObject()
    }
}
