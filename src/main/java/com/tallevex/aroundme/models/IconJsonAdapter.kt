/*
 * Reads and writes Icon as a JSON object with the keys icon and message, using string adapters
 * taken from Moshi. fromJson accepts both keys in any order and skips unknown ones. It requires
 * icon to be present and non-null, while message may be absent or null. Icon declares no defaults,
 * so it is always built through its primary constructor and no constructor is cached.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Icon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "icon")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Icon").append(')')
    }

    override fun fromJson(reader: JsonReader): Icon {
        var icon: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null icon fails here with unexpectedNull, and a missing one fails at
                // construction with missingProperty.
                0 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                // Absent and null both leave message null, so the two cases cannot be told apart
                // after reading.
                1 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Icon(
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: Icon?) {
        if (value_ == null) {
            // Writing a null top-level Icon is rejected unless the adapter is wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
