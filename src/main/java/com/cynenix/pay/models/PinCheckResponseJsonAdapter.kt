/*
 * Reads and writes PinCheckResponse as a JSON object with the one key "checkResult". The boolean
 * itself is handled by Moshi's Boolean adapter.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinCheckResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PinCheckResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("checkResult")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "checkResult")

  override fun toString(): String = "GeneratedJsonAdapter(PinCheckResponse)"

  override fun fromJson(reader: JsonReader): PinCheckResponse {
    // This is nullable so that after the loop the code can tell a key that never appeared from one
    // that was read.
    var checkResult: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // "checkResult": null throws here rather than defaulting to false.
          checkResult = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("checkResult", "checkResult", reader)
        }
        -1 -> {
          // An unmatched key is consumed together with its value, which keeps the reader
          // positioned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appears twice, the last value read wins. If it is absent, a missing-property
    // error is thrown.
    return PinCheckResponse(checkResult = checkResult ?:
        throw Util.missingProperty("checkResult", "checkResult", reader))
  }

  override fun toJson(writer: JsonWriter, value: PinCheckResponse?) {
    // A null response is refused. Callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("checkResult")
    booleanAdapter.toJson(writer, value.checkResult)
    writer.endObject()
  }
}
