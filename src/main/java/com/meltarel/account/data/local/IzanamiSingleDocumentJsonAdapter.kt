/*
 * Converts IzanamiSingleDocument to and from a JSON object with keys url and version, using String
 * and nullable Int adapters taken from the Moshi instance at construction. Reading requires url to
 * be present and non-null, leaves version null when it is absent, and skips unknown keys. Writing
 * always emits both keys in that order.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class IzanamiSingleDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<IzanamiSingleDocument>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "version")

    /**
     * 43 is the exact length of the result: 21 characters for the prefix, 21 for the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("IzanamiSingleDocument").append(')')
    }

    override fun fromJson(reader: JsonReader): IzanamiSingleDocument {
        var url: String? = null
        var version: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so url is 0 and version is 1, or -1
            // for a key that is not listed.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> version = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing url fails only here, after the whole object has been read, while an explicit
        // null url fails earlier, at its own key.
        return IzanamiSingleDocument(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            version = version
        )
    }

    override fun toJson(writer: JsonWriter, value_: IzanamiSingleDocument?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
