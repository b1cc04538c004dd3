/*
 * Moshi adapter for IzanamiExternalLink, whose single "url" field is required. It rejects both a
 * JSON null and a missing key, while unknown keys are skipped.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IzanamiExternalLinkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IzanamiExternalLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * 21 prefix characters, 19 for the type name and 1 for the parenthesis give the capacity of
     * 41.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("IzanamiExternalLink")
        append(')')
    }

    override fun fromJson(reader: JsonReader): IzanamiExternalLink = reader.run {
        var url: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit "url": null fails here at once, naming the field.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // A missing "url" key fails only after the whole object has been read. For example,
        // {"x":1} throws here, not in the loop.
        IzanamiExternalLink(url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value_: IzanamiExternalLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("url")
            stringAdapter.toJson(writer, value_.url)
            endObject()
        }
    }
}
