/*
 * Reads and writes MspIconUrl as a JSON object with dark and light string fields through one
 * shared String adapter, matching keys by their index in options.
 */
package com.cynenix.msp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MspIconUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MspIconUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dark", "light")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dark")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("MspIconUrl").append(')')
  }

  /**
   * Both fields are required. An explicit null throws unexpectedNull at once, and a missing key
   * throws missingProperty after endObject. Unknown keys are skipped, and a repeated key keeps the
   * last value read.
   */
  override fun fromJson(reader: JsonReader): MspIconUrl {
    var dark: String? = null
    var light: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dark", "dark",
            reader)
        1 -> light = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("light", "light",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MspIconUrl(
        dark = dark ?: throw Util.missingProperty("dark", "dark", reader),
        light = light ?: throw Util.missingProperty("light", "light", reader)
    )
  }

  /**
   * Writes dark, then light, in one object. A nullable MspIconUrl must go through this adapter's
   * nullSafe wrapper instead.
   */
  override fun toJson(writer: JsonWriter, value_: MspIconUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dark")
    stringAdapter.toJson(writer, value_.dark)
    writer.name("light")
    stringAdapter.toJson(writer, value_.light)
    writer.endObject()
  }
}
