/*
 * Reads and writes PrerequisiteResponse JSON objects with Moshi. Each of the four properties goes
 * through its own adapter, which is obtained from the Moshi instance when the adapter is built.
 * fromJson walks the object's names, matches each one by index against the options list and skips
 * names it does not know. It builds the response once the object closes, and any property not seen
 * stays null. toJson refuses a null value, then writes all four names in a fixed order and hands
 * each value to its adapter.
 */
package com.cynenix.scootersharing.io.model.response

import com.cynenix.response.MspLegalDocuments
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PrerequisiteResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrerequisiteResponse>() {
    /**
     * The order of these names is a contract: selectName returns the index in this list, and the
     * when in fromJson maps index 0 to code, 1 to message, 2 to errors and 3 to legalDocuments.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "message", "errors", "legalDocuments")

    private val nullableCodeAdapter: JsonAdapter<PrerequisiteResponse.Code?> =
        moshi.adapter(
            PrerequisiteResponse.Code::class.java, emptySet(), "code"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Types.newParameterizedType builds the List<Error> type, so each array element is decoded by
     * whatever adapter Moshi holds for PrerequisiteResponse.Error.
     */
    private val nullableListOfErrorAdapter: JsonAdapter<List<PrerequisiteResponse.Error>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PrerequisiteResponse.Error::class.java
            ), emptySet(), "errors"
        )

    private val nullableMspLegalDocumentsAdapter: JsonAdapter<MspLegalDocuments?> =
        moshi.adapter(MspLegalDocuments::class.java, emptySet(), "legalDocuments")


    override fun toString(): String =
        "GeneratedJsonAdapter(PrerequisiteResponse)".run { "GeneratedJsonAdapter(PrerequisiteResponse)" }

    override fun fromJson(reader: JsonReader): PrerequisiteResponse {
        var code: PrerequisiteResponse.Code? = null
        var message: String? = null
        var errors: List<PrerequisiteResponse.Error>? = null
        var legalDocuments: MspLegalDocuments? = null
        reader.beginObject()
        loop@
        while (reader.hasNext()) {
            // For {"code":…,"extra":1}, "code" yields 0 and "extra" yields -1.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, nested objects included, so the loop resumes at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the later value overwrites the earlier one.
                0 -> code = nullableCodeAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> errors = nullableListOfErrorAdapter.fromJson(reader)
                3 -> legalDocuments = nullableMspLegalDocumentsAdapter.fromJson(reader)
            }
        }
        // Keys that never appeared stay null, so {} produces a response with all four properties
        // null.
        reader.endObject()
        return PrerequisiteResponse(
            code = code,
            message = message,
            errors = errors,
            legalDocuments = legalDocuments
        )
    }

    override fun toJson(writer: JsonWriter, value: PrerequisiteResponse?) {
        if (value == null) {
            // To write a null response, callers must wrap this adapter with nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Every name is written even when its value is null; the property adapter decides what is
        // emitted for the null.
        writer.name("code")
        nullableCodeAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("errors")
        nullableListOfErrorAdapter.toJson(writer, value.errors)
        writer.name("legalDocuments")
        nullableMspLegalDocumentsAdapter.toJson(writer, value.legalDocuments)
        writer.endObject()
    }

}
