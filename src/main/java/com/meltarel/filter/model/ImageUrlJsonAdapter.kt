/*
 * Converts JSON objects with the keys dark and light to ImageUrl and back. Both properties are
 * required strings, so fromJson throws if either is null or missing. Keys it does not know are
 * skipped.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageUrlJsonAdapter(moshi: Moshi) : JsonAdapter<ImageUrl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dark", "light")

    /**
     * One String adapter serves both properties. The "dark" argument only labels error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dark")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ImageUrl").append(')') }

    override fun fromJson(reader: JsonReader): ImageUrl {
        var dark: String? = null
        var light: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, naming the property; an absent key fails
                // only when the object is built.
                0 -> dark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dark", "dark",
                        reader)

                1 -> light = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("light",
                    "light", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"dark":"a"} throws missingProperty for light, while extra keys such as
        // {"dark":"a","light":"b","x":1} still give ImageUrl("a","b").
        return ImageUrl(
            dark = dark ?: throw Util.missingProperty("dark", "dark", reader),
            light = light ?: throw Util.missingProperty("light", "light", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageUrl?) {
        // Null values are rejected unless the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dark")
        stringAdapter.toJson(writer, value_.dark)
        writer.name("light")
        stringAdapter.toJson(writer, value_.light)
        writer.endObject()
    }
}
