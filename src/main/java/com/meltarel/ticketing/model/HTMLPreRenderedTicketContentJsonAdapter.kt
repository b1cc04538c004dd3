/*
 * Converts between HTMLPreRenderedTicketContent and a JSON object whose single key "html" holds
 * the base64-encoded HTML string. The string itself is handled by an adapter taken from the Moshi
 * instance. Reading requires the key to be present and non-null, and writing produces the same
 * shape.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [HTMLPreRenderedTicketContent].
 */
class HTMLPreRenderedTicketContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<HTMLPreRenderedTicketContent>() {

    /**
     * Index 0 of these options is the "html" key; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "base64EncodedHtml"
    )

    override fun fromJson(reader: JsonReader): HTMLPreRenderedTicketContent {
        var base64EncodedHtml: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once, while an absent key fails only after the whole
                // object is read; if "html" repeats, the last value wins.
                0 -> base64EncodedHtml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "base64EncodedHtml", "html", reader
                )
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HTMLPreRenderedTicketContent(
            base64EncodedHtml = base64EncodedHtml ?: throw Util.missingProperty(
                "base64EncodedHtml",
                "html",
                reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: HTMLPreRenderedTicketContent?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("html")
        stringAdapter.toJson(writer, value_.base64EncodedHtml)
        writer.endObject()
    }

    /**
     * The capacity 50 is exactly the length of
     * "GeneratedJsonAdapter(HTMLPreRenderedTicketContent)": 21 + 28 + 1 characters.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("HTMLPreRenderedTicketContent")
            append(')')
        }
    }
}
