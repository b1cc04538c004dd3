/*
 * Reads and writes Price as a JSON object whose two string members, "text" and "validFor", are
 * both required. One string adapter serves both members. Parsing fills nullable locals, rejects an
 * explicit null as soon as it is read, and after the object closes rejects any member that never
 * appeared.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
  /**
   * Index 0 is "text" and index 1 is "validFor", matching the branches of the when block below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "validFor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String {
    return buildString(27) { append("GeneratedJsonAdapter(").append("Price").append(')') }
  }

  override fun fromJson(reader: JsonReader): Price {
    var text: String? = null
    var validFor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = stringAdapter.fromJson(reader)
          // An explicit null, as in {"text":null}, fails at once rather than waiting for the
          // missing-property check.
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        1 -> {
          validFor = stringAdapter.fromJson(reader)
          if (validFor == null) {
            throw Util.unexpectedNull("validFor", "validFor", reader)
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
    // Reached only when a key is absent; for example, {"text":"x"} passes the loop but fails here
    // for validFor.
    if (text == null) {
      throw Util.missingProperty("text", "text", reader)
    }
    if (validFor == null) {
      throw Util.missingProperty("validFor", "validFor", reader)
    }
    return Price(
        text = text,
        validFor = validFor
    )
  }

  /**
   * Both members are written in a fixed order, text first; a null Price is rejected rather than
   * written.
   */
  override fun toJson(writer: JsonWriter, value_: Price?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("validFor")
    stringAdapter.toJson(writer, value_.validFor)
    writer.endObject()
  }
}
