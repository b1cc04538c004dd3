/*
 * Moshi adapter for IzanamiExternalLinks. It reads the single optional "aboCancelation" key
 * through the nullable IzanamiExternalLink adapter from Moshi and skips every other key.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IzanamiExternalLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IzanamiExternalLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("aboCancelation")
    private val nullableIzanamiExternalLinkAdapter: JsonAdapter<IzanamiExternalLink?> =
        moshi.adapter(IzanamiExternalLink::class.java, emptySet(), "aboCancelation")

    /**
     * The capacity of 42 is 21 for the prefix, 20 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("IzanamiExternalLinks")
        append(')')
    }

    /**
     * If the key is absent or null, aboCancelation stays null. If the key repeats, the last value
     * is kept.
     */
    override fun fromJson(reader: JsonReader): IzanamiExternalLinks = reader.run {
        var aboCancelation: IzanamiExternalLink? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> aboCancelation = nullableIzanamiExternalLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        IzanamiExternalLinks(aboCancelation = aboCancelation)
    }

    /**
     * The "aboCancelation" name is written even when its value is null.
     */
    override fun toJson(writer: JsonWriter, value_: IzanamiExternalLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("aboCancelation")
            nullableIzanamiExternalLinkAdapter.toJson(writer, value_.aboCancelation)
            endObject()
        }
    }
}
