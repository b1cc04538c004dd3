/*
 * Converts PinCheckRequest to and from a JSON object with the single key "pin". The number itself
 * is handled by Moshi's Int adapter.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinCheckRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PinCheckRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("pin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pin")

  override fun toString(): String = "GeneratedJsonAdapter(PinCheckRequest)"

  override fun fromJson(reader: JsonReader): PinCheckRequest {
    var pin: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // selectName returns 0 only for "pin". An explicit "pin": null throws here instead of
          // leaving the value unset.
          pin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
        }
        -1 -> {
          // Any other key is skipped along with its value, so {"pin":1234,"x":true} still parses.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {}, pin is still null at this point, so parsing fails with a missing-property error.
    return PinCheckRequest(pin = pin ?: throw Util.missingProperty("pin", "pin", reader))
  }

  override fun toJson(writer: JsonWriter, value: PinCheckRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("pin")
    intAdapter.toJson(writer, value.pin)
    writer.endObject()
  }
}
