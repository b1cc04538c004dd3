/*
 * Converts LvcRequest to and from JSON as an object with the single field "pin". Reading matches
 * each name against a prebuilt options table, hands the value to Moshi's Int adapter and skips
 * unknown names. Writing emits that one field.
 */
package com.cynenix.carsharing.io.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [LvcRequest].
 */
class LvcRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LvcRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("pin")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "pin"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LvcRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LvcRequest {
        var pin: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index in options, so 0 is "pin" and -1 is any other name. For
            // example, {"pin":1234,"x":true} sets pin to 1234 and skips x, and a repeated "pin"
            // keeps the last value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once.
                    pin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pin", "pin", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent pin throws instead of defaulting, because the constructor needs a non-null
        // Int.
        return LvcRequest(
            pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LvcRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pin")
        intAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
