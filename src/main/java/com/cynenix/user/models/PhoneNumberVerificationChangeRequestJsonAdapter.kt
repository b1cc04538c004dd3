/*
 * Turns PhoneNumberVerificationChangeRequest into the JSON object {"phoneNumber": ...} and back.
 * fromJson walks the object's keys, keeps the phoneNumber value and skips any other key. After the
 * closing brace it builds the request, or throws if phoneNumber was never seen. toJson writes the
 * single key.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UseExpressionBody")
class PhoneNumberVerificationChangeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PhoneNumberVerificationChangeRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun toString(): String {
        // 58 is 21 for "GeneratedJsonAdapter(", 36 for the class name and 1 for ')'.
        return StringBuilder(58)
            .append("GeneratedJsonAdapter(").append("PhoneNumberVerificationChangeRequest")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): PhoneNumberVerificationChangeRequest {
        var phoneNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here with unexpectedNull; if the key repeats, the last value
                // wins.
                0 -> phoneNumber =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "phoneNumber",
                        "phoneNumber",
                        reader
                    )
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} skips "other" and then throws missingProperty for phoneNumber.
        return PhoneNumberVerificationChangeRequest(
            phoneNumber = phoneNumber ?: throw Util.missingProperty(
                "phoneNumber",
                "phoneNumber",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: PhoneNumberVerificationChangeRequest?) {
        if (value == null) {
            // Callers holding a possibly null request must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }
}
