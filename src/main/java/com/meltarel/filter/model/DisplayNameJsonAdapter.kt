/*
 * Converts DisplayName to and from a JSON object with the string fields de and en, using one Moshi
 * string adapter for both. fromJson walks the object's keys, keeps the last value seen for each
 * known key, skips unknown keys, and then requires both fields. toJson writes both fields in a
 * fixed order and rejects a null value.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class DisplayNameJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayName>() {
    /**
     * The order here sets what selectName returns: 0 is de, 1 is en, and -1 is an unmatched key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("de", "en")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "de")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DisplayName").append(')')
    }

    override fun fromJson(reader: JsonReader): DisplayName {
        var de: String? = null
        var en: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> de = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "de", "de", reader
                )

                1 -> en = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "en", "en", reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is absent from the object throws a missing-property error here, while an
        // explicit JSON null has already thrown above as an unexpected null.
        return DisplayName(
            de = de ?: throw Util.missingProperty("de", "de", reader),
            en = en ?: throw Util.missingProperty("en", "en", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DisplayName?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("de")
        stringAdapter.toJson(writer, value.de)
        writer.name("en")
        stringAdapter.toJson(writer, value.en)
        writer.endObject()
    }
}
