/*
 * Maps PinExistsResponse to and from a JSON object whose only key is "hasPin". The boolean value
 * is handled by Moshi's Boolean adapter.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinExistsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PinExistsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("hasPin")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasPin")

  override fun toString(): String = "GeneratedJsonAdapter(PinExistsResponse)"

  override fun fromJson(reader: JsonReader): PinExistsResponse {
    // This stays null until "hasPin" is read, so the check after the loop can detect a missing
    // key.
    var hasPin: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "hasPin": null throws immediately instead of being treated as false.
          hasPin = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasPin", "hasPin", reader)
        }
        -1 -> {
          // Keys other than "hasPin" are skipped with their values, so extra fields in the
          // response do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key is missing, as in {}, a missing-property error is thrown. If it appears twice,
    // the last value is kept.
    return PinExistsResponse(hasPin = hasPin ?:
        throw Util.missingProperty("hasPin", "hasPin", reader))
  }

  override fun toJson(writer: JsonWriter, value: PinExistsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // The object is always written with exactly one key, "hasPin".
    writer.beginObject()
    writer.name("hasPin")
    booleanAdapter.toJson(writer, value.hasPin)
    writer.endObject()
  }
}
