/*
 * Converts a Status to and from a JSON object keyed "message" and "type", handing each value to an
 * adapter taken from the given Moshi instance. Reading keeps the last value seen for each known
 * key, skips other keys, then builds the Status. "type" must be present and non-null, while
 * "message" may be null or absent. Writing always emits both keys, even a null message.
 */
package com.tallevex.aroundme.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class StatusJsonAdapter(moshi: Moshi) : JsonAdapter<Status>() {
    /**
     * The order of names here sets the selectName indexes used in fromJson: 0 is "message", 1 is
     * "type", and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val departureStatusTypeAdapter: JsonAdapter<DepartureStatusType> =
        moshi.adapter(DepartureStatusType::class.java, emptySet(), "type")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Status").append(')')
    }

    override fun fromJson(reader: JsonReader): Status {
        var message: String? = null
        var type: DepartureStatusType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    type = departureStatusTypeAdapter.fromJson(reader)
                    // An explicit JSON null for type fails here, before the missing-property check
                    // after the loop.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    // Skipping both the name and its value drops an unknown entry whole, so
                    // {"extra":1,"type":...} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Status(
            message = message,
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Status?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("type")
        departureStatusTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
