/*
 * Converts PrerequisiteResponse objects to and from JSON with Moshi, using one adapter per field
 * type looked up once in the constructor. Every field is optional: fromJson accepts a missing key
 * or a JSON null alike by leaving that field null, skips unknown keys, and never fails over an
 * absent value. toJson writes all four keys in a fixed order.
 */
package com.cynenix.carsharing.io.model.response

import com.cynenix.network.errors.Error
import com.cynenix.response.MspLegalDocuments
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PrerequisiteResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PrerequisiteResponse>() {
    /**
     * The branch numbers in fromJson follow this order: code 0, message 1, errors 2,
     * legalDocuments 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "errors",
            "legalDocuments")

    /**
     * Used for both code and message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Types.newParameterizedType builds the List<Error> type, so Moshi supplies an adapter for the
     * list and its elements rather than for a raw List.
     */
    private val nullableListOfErrorAdapter: JsonAdapter<List<Error>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Error::class.java),
            emptySet(), "errors")

    private val nullableMspLegalDocumentsAdapter: JsonAdapter<MspLegalDocuments?> =
            moshi.adapter(MspLegalDocuments::class.java, emptySet(), "legalDocuments")

    /**
     * Capacity 42 matches the length of the result: 21 + 20 + 1.
     */
    override fun toString(): String = StringBuilder(42)
            .append("GeneratedJsonAdapter(").append("PrerequisiteResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): PrerequisiteResponse {
        reader.beginObject()
        var code: String? = null
        var message: String? = null
        var errors: List<Error>? = null
        var legalDocuments: MspLegalDocuments? = null
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key keeps its last value; for
            // {"message":"a","message":"b"} message becomes b and the other three stay null.
            when (reader.selectName(this.options)) {
                0 -> code = this.nullableStringAdapter.fromJson(reader)
                1 -> message = this.nullableStringAdapter.fromJson(reader)
                2 -> errors = this.nullableListOfErrorAdapter.fromJson(reader)
                3 -> legalDocuments = this.nullableMspLegalDocumentsAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrerequisiteResponse(
                code = code,
                message = message,
                errors = errors,
                legalDocuments = legalDocuments
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrerequisiteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value_.code)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.name("errors")
        this.nullableListOfErrorAdapter.toJson(writer, value_.errors)
        writer.name("legalDocuments")
        this.nullableMspLegalDocumentsAdapter.toJson(writer, value_.legalDocuments)
        writer.endObject()
    }
}
