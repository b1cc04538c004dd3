/*
 * Converts between a JSON object holding one string, "terms", and a Links value using Moshi's
 * streaming reader and writer. fromJson keeps the field in a local variable while it walks the
 * object and skips any other names. It builds Links only after endObject, so a missing or null
 * "terms" fails before any object exists. toJson writes that single name back.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Represents a [JsonAdapter] for [Links].
 */
class LinksJsonAdapter(moshi: Moshi) : JsonAdapter<Links>() {

    /**
     * selectName returns 0 when the current name is "terms" and -1 when it matches nothing in this
     * list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("terms")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "terms")

    /**
     * The capacity of 27 is the exact length of "GeneratedJsonAdapter(Links)": 21 + 5 + 1.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Links").append(')')
    }

    /**
     * The reader must be positioned at the start of an object; keys may come in any order.
     */
    override fun fromJson(reader: JsonReader): Links {
        var terms: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "terms" appears twice, the later value overwrites the earlier one. A null
                    // from the adapter is rejected here rather than stored.
                    terms = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
                        "terms",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipping only the name would leave the reader on the
                    // unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Input such as {} or {"other":1} reaches this line with terms still null and throws
        // missingProperty.
        return Links(
            terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Links?) {
        // A null Links is rejected outright; callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("terms")
        stringAdapter.toJson(writer, value_.terms)
        writer.endObject()
    }
}
