/*
 * Reads and writes Colors as a JSON object with two required string keys. fromJson keeps one
 * nullable local per key while it scans the names, then builds Colors once the object closes.
 * Because of this, key order in the JSON does not matter.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColorsJsonAdapter(moshi: Moshi) : JsonAdapter<Colors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("background", "foreground")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "background")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Colors").append(')') }

  override fun fromJson(reader: JsonReader): Colors {
    var background: String? = null
    var foreground: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for background, 1 for foreground) or -1
      // for any other key.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails later in the missingProperty
        // check. If a key repeats, the later value wins.
        0 -> background = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("background",
            "background", reader)
        1 -> foreground = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreground",
            "foreground", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Colors(
        background = background ?: throw Util.missingProperty("background", "background", reader),
        foreground = foreground ?: throw Util.missingProperty("foreground", "foreground", reader)
    )
  }

  /**
   * The fields cannot be null, so a null value is refused; callers must wrap the adapter with
   * nullSafe to allow it.
   */
  override fun toJson(writer: JsonWriter, value: Colors?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background")
    stringAdapter.toJson(writer, value.background)
    writer.name("foreground")
    stringAdapter.toJson(writer, value.foreground)
    writer.endObject()
  }
}
