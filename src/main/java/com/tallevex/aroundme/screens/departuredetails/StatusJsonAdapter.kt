/*
 * Converts Status to and from a JSON object with a required type and an optional message. fromJson
 * reads the fields in any order and skips unknown keys. It rejects an explicit null type at once
 * and a missing type once the object ends. toJson writes both names, with message possibly null.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.tallevex.aroundme.models.DepartureStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusJsonAdapter(moshi: Moshi) : JsonAdapter<Status>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "message")
    /**
     * Delegates the type to whichever adapter Moshi provides for DepartureStatus.
     */
    private val departureStatusAdapter: JsonAdapter<DepartureStatus> = moshi.adapter<DepartureStatus>(DepartureStatus::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")
    override fun fromJson(reader: JsonReader): Status {
        // Nullable only so that a missing type can be detected after the loop.
        var type: DepartureStatus? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = departureStatusAdapter.fromJson(reader)
                    // An explicit "type": null fails here, before the check for a missing key is
                    // reached.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If type is still null here, the key never appeared; message may stay null.
        return Status(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: Status?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        departureStatusAdapter.toJson(writer, value_.type)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Status").append(')')
    }
}
