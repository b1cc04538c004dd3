/*
 * Converts Source to and from a JSON object with one required key, field. fromJson skips unknown
 * keys and fails if field is null or absent. toJson writes that key alone and refuses a null
 * Source.
 */
package com.cynenix.network.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SourceJsonAdapter(moshi: Moshi) : JsonAdapter<Source>() {
    private val options: JsonReader.Options = JsonReader.Options.of("field")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), 
        "field")

    /**
     * The capacity 28 equals the length of "GeneratedJsonAdapter(Source)": 21 + 6 + 1.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Source").append(')')
    }

    override fun fromJson(reader: JsonReader): Source {
        var field_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once instead of leaving field_ unset.
                    field_ = stringAdapter.fromJson(reader)
                    if (field_ == null) {
                        throw Util.unexpectedNull("field_", "field", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves field_ null, which throws here after the whole object has been
        // read.
        return Source(
            field = field_ ?: throw Util.missingProperty("field_", "field", reader)
        )
    }

    /**
     * Nullable Source values need this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Source?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        stringAdapter.toJson(writer, value_.field)
        writer.endObject()
    }
}
