/*
 * Moshi adapter that reads and writes IzanamiDocuments as a JSON object with "FAQ" and "IMPRINT"
 * keys. One nullable adapter for IzanamiSingleDocument, taken from the Moshi instance, handles
 * both values.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IzanamiDocumentsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IzanamiDocuments>() {
    /**
     * Indices 0 and 1 returned by selectName follow this order, so the when branches in fromJson
     * must keep the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("FAQ", "IMPRINT")
    private val nullableIzanamiSingleDocumentAdapter: JsonAdapter<IzanamiSingleDocument?> =
        moshi.adapter(IzanamiSingleDocument::class.java, emptySet(), "faq")

    /**
     * The capacity of 38 is 21 characters for the prefix, 16 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IzanamiDocuments")
        append(')')
    }

    /**
     * A missing key leaves its field null. If a key repeats, the last value wins. Unknown keys are
     * skipped together with their values, so extra server fields never fail the parse.
     */
    override fun fromJson(reader: JsonReader): IzanamiDocuments = reader.run {
        var faq: IzanamiSingleDocument? = null
        var imprint: IzanamiSingleDocument? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> faq = nullableIzanamiSingleDocumentAdapter.fromJson(reader)
                1 -> imprint = nullableIzanamiSingleDocumentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        IzanamiDocuments(
            faq = faq,
            imprint = imprint
        )
    }

    /**
     * Both keys are always emitted, even when a document is null. A null value itself is rejected
     * unless the adapter is wrapped in nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: IzanamiDocuments?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("FAQ")
            nullableIzanamiSingleDocumentAdapter.toJson(writer, value_.faq)
            name("IMPRINT")
            nullableIzanamiSingleDocumentAdapter.toJson(writer, value_.imprint)
            endObject()
        }
    }
}
