/*
 * Converts IzanamiSupport to and from a JSON object with keys email, phone and contactFormUrl,
 * reading and writing all three through one nullable String adapter taken from Moshi. Reading
 * starts every field as null, so an absent key and an explicit null both give null, and unknown
 * keys are skipped. Writing always emits all three keys in fixed order.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IzanamiSupportJsonAdapter(moshi: Moshi) : JsonAdapter<IzanamiSupport>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "phone", "contactFormUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * 36 is the exact length: 21 for the prefix, 14 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("IzanamiSupport").append(')')
    }

    override fun fromJson(reader: JsonReader): IzanamiSupport {
        var email: String? = null
        var phone: String? = null
        var contactFormUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the order in options: 0 is email, 1 is phone, 2 is contactFormUrl,
            // and -1 is any other key.
            when (reader.selectName(options)) {
                0 -> email = nullableStringAdapter.fromJson(reader)
                1 -> phone = nullableStringAdapter.fromJson(reader)
                2 -> contactFormUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IzanamiSupport(
            email = email,
            phone = phone,
            contactFormUrl = contactFormUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: IzanamiSupport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("contactFormUrl")
        nullableStringAdapter.toJson(writer, value_.contactFormUrl)
        writer.endObject()
    }
}
