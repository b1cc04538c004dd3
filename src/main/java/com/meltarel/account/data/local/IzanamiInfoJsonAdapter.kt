/*
 * Moshi adapter for the root IzanamiInfo object. It sends each of the three sections, "documents",
 * "externalLinks" and "support", to the nullable adapter that Moshi supplies for that type, so the
 * nested objects are parsed and written by those adapters in turn. No section is required, and
 * unknown keys are skipped.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IzanamiInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IzanamiInfo>() {
    /**
     * The order here sets indices 0, 1 and 2 for the when in fromJson. Adding a key means adding
     * it in both places at the same position.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("documents", "externalLinks", "support")
    private val nullableIzanamiDocumentsAdapter: JsonAdapter<IzanamiDocuments?> =
        moshi.adapter(IzanamiDocuments::class.java, emptySet(), "documents")
    private val nullableIzanamiExternalLinksAdapter: JsonAdapter<IzanamiExternalLinks?> =
        moshi.adapter(IzanamiExternalLinks::class.java, emptySet(), "externalLinks")
    private val nullableIzanamiSupportAdapter: JsonAdapter<IzanamiSupport?> =
        moshi.adapter(IzanamiSupport::class.java, emptySet(), "support")

    /**
     * The capacity is 21 for the prefix, 11 for "IzanamiInfo" and 1 for the parenthesis, which
     * makes 33.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("IzanamiInfo")
        append(')')
    }

    /**
     * Each section starts as null and is replaced only when its key appears. For example,
     * {"support":{}} yields documents and externalLinks as null. A repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): IzanamiInfo = reader.run {
        var documents: IzanamiDocuments? = null
        var externalLinks: IzanamiExternalLinks? = null
        var support: IzanamiSupport? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> documents = nullableIzanamiDocumentsAdapter.fromJson(reader)
                1 -> externalLinks = nullableIzanamiExternalLinksAdapter.fromJson(reader)
                2 -> support = nullableIzanamiSupportAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        IzanamiInfo(
            documents = documents,
            externalLinks = externalLinks,
            support = support
        )
    }

    /**
     * All three names are written in a fixed order whatever their values. A null root is refused
     * unless nullSafe wraps the adapter.
     */
    override fun toJson(writer: JsonWriter, value_: IzanamiInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("documents")
            nullableIzanamiDocumentsAdapter.toJson(writer, value_.documents)
            name("externalLinks")
            nullableIzanamiExternalLinksAdapter.toJson(writer, value_.externalLinks)
            name("support")
            nullableIzanamiSupportAdapter.toJson(writer, value_.support)
            endObject()
        }
    }
}
