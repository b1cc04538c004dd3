/*
 * Converts ExtraCall to and from a JSON object whose href, relation and method are all required
 * strings, with one String adapter serving all three. fromJson reads the keys in any order. It
 * rejects a null value as soon as it is read, but reports a missing key only after endObject.
 * toJson writes the three keys in a fixed order and needs a non-null value.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExtraCallJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraCall>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href", "relation", "method")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "href")

    /**
     * 31 is the label's length: 21 for the prefix, 9 for ExtraCall and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ExtraCall").append(')') }

    override fun fromJson(reader: JsonReader): ExtraCall {
        var href: String? = null
        var relation: String? = null
        var method: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes follow the order in options. An unknown key yields -1 and is skipped
            // with its value, while a repeated key overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href",
                    "href", reader)
                1 -> relation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relation",
                    "relation", reader)
                2 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
                    "method", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared, and Util.missingProperty
        // reports that.
        return ExtraCall(
            href = href ?: throw Util.missingProperty("href", "href", reader),
            relation = relation ?: throw Util.missingProperty("relation", "relation", reader),
            method = method ?: throw Util.missingProperty("method", "method", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExtraCall?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value_.href)
        writer.name("relation")
        stringAdapter.toJson(writer, value_.relation)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.endObject()
    }
}
