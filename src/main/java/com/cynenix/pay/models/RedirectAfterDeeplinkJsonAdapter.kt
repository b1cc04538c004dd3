/*
 * Maps a RedirectAfterDeeplink to and from a JSON object with one required string field,
 * targetDeeplink, using a String adapter obtained from Moshi. fromJson collects that field and
 * skips other keys, then builds the object only if the field was seen. toJson writes the field
 * back.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Reads and writes a RedirectAfterDeeplink object as JSON
class RedirectAfterDeeplinkJsonAdapter(moshi: Moshi) : JsonAdapter<RedirectAfterDeeplink>() {

    private val options: JsonReader.Options = JsonReader.Options.of("targetDeeplink")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "targetDeeplink")

    override fun toString(): String {
        // The capacity of 43 covers the 21-character prefix, the 21-character class name and the
        // closing parenthesis.
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(")
            .append("RedirectAfterDeeplink")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RedirectAfterDeeplink {
        var _targetDeeplink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for targetDeeplink and -1 for any name not in options.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A later duplicate replaces an earlier one, and a JSON null here throws
                    // immediately.
                    _targetDeeplink = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "targetDeeplink",
                            "targetDeeplink",
                            reader
                        )
                }
                -1 -> {
                    // Skipping both the name and its value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RedirectAfterDeeplink(
            targetDeeplink = _targetDeeplink
                ?: throw Util.missingProperty(
                    "targetDeeplink",
                    "targetDeeplink",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: RedirectAfterDeeplink?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("targetDeeplink")
        this.stringAdapter.toJson(writer, value.targetDeeplink)
        writer.endObject()
    }
}
