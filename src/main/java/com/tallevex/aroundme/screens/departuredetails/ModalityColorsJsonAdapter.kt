/*
 * Reads and writes ModalityColors as a JSON object with two optional string fields. fromJson walks
 * the object and matches each name against a fixed options list. toJson always writes both names
 * and writes null for a missing value.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModalityColorsJsonAdapter(moshi: Moshi) : JsonAdapter<ModalityColors>() {
    /**
     * The option indices 0 and 1 match the branches in fromJson, so this order must stay in step
     * with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background", "foreground")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "background")
    override fun fromJson(reader: JsonReader): ModalityColors {
        // A field stays null when its key is absent, so an empty object yields both values null.
        var background: String? = null
        var foreground: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> background = nullableStringAdapter.fromJson(reader)
                1 -> foreground = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unmatched name's value as well, so the loop moves on to the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModalityColors(
                background = background,
                foreground = foreground
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModalityColors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background")
        nullableStringAdapter.toJson(writer, value_.background)
        writer.name("foreground")
        nullableStringAdapter.toJson(writer, value_.foreground)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ModalityColors").append(')')
    }
}
