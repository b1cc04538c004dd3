/*
 * Reads and writes ValidationConstraints as a JSON object with Moshi, using JSON keys that match
 * the property names. fromJson fills one local per key and builds the object only after the JSON
 * object ends, so missing keys stay null and unknown ones are skipped. toJson writes the keys in
 * the same order as the options list.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ValidationConstraintsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidationConstraints>() {

    /**
     * fromJson's when branches match on the positions of these names.
     */
    private val options = JsonReader.Options.of(
        "minimumLength", "maximumLength", "minimumAge", "charset", "regex"
    )

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null, rather than the
     * primitive int one.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minimumLength")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "minimumAge")

    override fun fromJson(reader: JsonReader): ValidationConstraints {
        var min: Int? = null
        var max: Int? = null
        var minAge: String? = null
        var charset: String? = null
        var regex: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options yields -1; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> min = nullableIntAdapter.fromJson(reader)
                1 -> max = nullableIntAdapter.fromJson(reader)
                2 -> minAge = nullableStringAdapter.fromJson(reader)
                3 -> charset = nullableStringAdapter.fromJson(reader)
                4 -> regex = nullableStringAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These positional arguments must stay in constructor order: minimumLength, maximumLength,
        // minimumAge, charset, regex.
        return ValidationConstraints(min, max, minAge, charset, regex)
    }

    override fun toJson(writer: JsonWriter, value: ValidationConstraints?) {
        // Null input is rejected; wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimumLength")
        nullableIntAdapter.toJson(writer, value.minimumLength)
        writer.name("maximumLength")
        nullableIntAdapter.toJson(writer, value.maximumLength)
        writer.name("minimumAge")
        nullableStringAdapter.toJson(writer, value.minimumAge)
        writer.name("charset")
        nullableStringAdapter.toJson(writer, value.charset)
        writer.name("regex")
        nullableStringAdapter.toJson(writer, value.regex)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidationConstraints)"
    }
}
