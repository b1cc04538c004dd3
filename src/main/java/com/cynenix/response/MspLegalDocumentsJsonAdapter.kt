/*
 * Converts MspLegalDocuments to and from a JSON object with the keys termsAndConditions and
 * privacyPolicy, handing both values to one shared String adapter. Reading matches each key
 * against the precomputed options and skips unknown keys. It fails at once on a null value, or
 * after the object closes if a key is missing. Writing emits both keys in a fixed order and
 * rejects a null document.
 */
package com.cynenix.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MspLegalDocumentsJsonAdapter(moshi: Moshi) : JsonAdapter<MspLegalDocuments>() {
  private val options: JsonReader.Options = JsonReader.Options.of("termsAndConditions", "privacyPolicy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "termsAndConditions")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MspLegalDocuments")
      append(')')
    }

  override fun fromJson(reader: JsonReader): MspLegalDocuments {
    var termsAndConditions: String? = null
    var privacyPolicy: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options (0 or 1), or -1 for an unknown key. A repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            termsAndConditions = stringAdapter.fromJson(reader)
            if (termsAndConditions == null) {
                throw Util.unexpectedNull("termsAndConditions", "termsAndConditions", reader)
            }
        }
        1 -> {
            privacyPolicy = stringAdapter.fromJson(reader)
            if (privacyPolicy == null) {
                throw Util.unexpectedNull("privacyPolicy", "privacyPolicy", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after endObject, so key order in the input does not matter. For example,
    // {"privacyPolicy":"p"} reaches this point and throws for termsAndConditions.
    if (termsAndConditions == null) {
        throw Util.missingProperty("termsAndConditions", "termsAndConditions", reader)
    }
    if (privacyPolicy == null) {
        throw Util.missingProperty("privacyPolicy", "privacyPolicy", reader)
    }
    return MspLegalDocuments(
        termsAndConditions = termsAndConditions,
        privacyPolicy = privacyPolicy
    )
  }

  override fun toJson(writer: JsonWriter, value_: MspLegalDocuments?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("termsAndConditions")
    stringAdapter.toJson(writer, value_.termsAndConditions)
    writer.name("privacyPolicy")
    stringAdapter.toJson(writer, value_.privacyPolicy)
    writer.endObject()
  }
}
