/*
 * Moshi adapter that reads and writes a Creditor as a JSON object with the single nullable key
 * logoUrl. fromJson walks the object's keys, keeps logoUrl and skips every other key. As a result,
 * {}, {"logoUrl":null} and an object holding only unknown keys all give Creditor(null).
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreditorJsonAdapter(moshi: Moshi) : JsonAdapter<Creditor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("logoUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "logoUrl")

    override fun toString(): String = "GeneratedJsonAdapter(Creditor)"

    override fun fromJson(reader: JsonReader): Creditor {
        var logoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> logoUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for a key outside options; the name is skipped before
                    // its value, so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Creditor(logoUrl = logoUrl)
    }

    override fun toJson(writer: JsonWriter, value_: Creditor?) {
        if (value_ == null) {
            // Only non-null Creditors are written here; nullSafe() is the way to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.endObject()
    }
}
