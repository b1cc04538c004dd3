/*
 * Converts a PhoneNumberVerificationConfirmRequest to and from a JSON object with one string
 * field, verificationCode. Reading walks the object's names, keeps the matched value and skips
 * unknown names. The request is built only after the object closes. Writing emits the single field
 * through the same string adapter.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneNumberVerificationConfirmRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneNumberVerificationConfirmRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verificationCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "verificationCode")


    override fun fromJson(reader: JsonReader): PhoneNumberVerificationConfirmRequest {
        reader.beginObject()
        var verificationCode: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "verificationCode", its index in options, and -1 for any
            // other name; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here rather than being treated as absent.
                0 -> verificationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationCode", "verificationCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhoneNumberVerificationConfirmRequest(
                verificationCode = verificationCode ?: throw Util.missingProperty("verificationCode", "verificationCode", reader))
    }


    override fun toJson(writer: JsonWriter, value_: PhoneNumberVerificationConfirmRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verificationCode")
        stringAdapter.toJson(writer, value_.verificationCode)
        writer.endObject()
    }


    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("PhoneNumberVerificationConfirmRequest").append(')')
    }
}
