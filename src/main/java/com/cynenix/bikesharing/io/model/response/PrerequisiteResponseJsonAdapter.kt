/*
 * Reads and writes PrerequisiteResponse as a JSON object with four fields: code, message, errors
 * and legalDocuments. Each field goes through a nullable Moshi adapter that is obtained once from
 * the Moshi instance at construction. fromJson matches keys against the precomputed options table
 * and skips unknown keys, so a field that is absent stays null. If a key appears more than once,
 * the last value wins. toJson writes all four names in a fixed order, including those whose values
 * are null.
 */
package com.cynenix.bikesharing.io.model.response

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
   * The option indices 0 to 3 follow this key order, and the when branches in fromJson depend on
   * it. Reordering the keys without also reordering the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "errors",
      "legalDocuments")

  /**
   * Both code and message use this adapter; the "code" argument only labels the adapter within
   * Moshi.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableListOfErrorAdapter: JsonAdapter<List<Error>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Error::class.java), emptySet(),
      "errors")

  private val nullableMspLegalDocumentsAdapter: JsonAdapter<MspLegalDocuments?> =
      moshi.adapter(MspLegalDocuments::class.java, emptySet(), "legalDocuments")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PrerequisiteResponse").append(')') }

  override fun fromJson(reader: JsonReader): PrerequisiteResponse {
    var code: String? = null
    var message: String? = null
    var errors: List<Error>? = null
    var legalDocuments: MspLegalDocuments? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key that is not in options, so that key and its whole value
      // are skipped.
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> errors = nullableListOfErrorAdapter.fromJson(reader)
        3 -> legalDocuments = nullableMspLegalDocumentsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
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
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("errors")
    nullableListOfErrorAdapter.toJson(writer, value_.errors)
    writer.name("legalDocuments")
    nullableMspLegalDocumentsAdapter.toJson(writer, value_.legalDocuments)
    writer.endObject()
  }
}
