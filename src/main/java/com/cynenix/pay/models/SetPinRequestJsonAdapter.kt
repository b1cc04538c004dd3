/*
 * Reads and writes a SetPinRequest as a JSON object whose only required field, pin, goes through
 * Moshi's Int adapter. Unknown keys are skipped on read, and a pin that is missing or null throws.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SetPinRequest].
 */
public class SetPinRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetPinRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pin")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "pin")

    override fun toString(): String {
        // The capacity of 35 is 21 prefix characters, 13 for SetPinRequest and 1 for the
        // parenthesis.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(")
            .append("SetPinRequest")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): SetPinRequest {
        var pin: Int? = null

        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For {"pin": 1234, "pin": 5678}, the last value, 5678, is the one kept.
                    pin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The nullable local separates a missing key from any valid Int, including 0.
        return SetPinRequest(pin = pin ?: throw Util.missingProperty("pin", "pin", reader))
    }

    override fun toJson(writer: JsonWriter, value: SetPinRequest?) {
        // This adapter refuses null values, so callers that want null output must use a nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("pin")
        intAdapter.toJson(writer, value.pin)
        writer.endObject()
    }
}
