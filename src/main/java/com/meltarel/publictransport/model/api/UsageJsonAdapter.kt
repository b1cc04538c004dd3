/*
 * Converts Usage to and from a two-field JSON object. fromJson accepts time and percentage in any
 * order, skips unknown keys, and throws when either is null or absent. toJson always writes time,
 * then percentage.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UsageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Usage>() {
  /**
   * Index 0 is time and index 1 is percentage, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "percentage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "percentage")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Usage").append(')')
    }

  override fun fromJson(reader: JsonReader): Usage {
    var time: String? = null
    var percentage: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull, which is a separate error from the missing-key
        // check after the loop.
        0 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        1 -> percentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage",
            "percentage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both values must have appeared. For input {"time":"08:00"}, the percentage check throws
    // missingProperty.
    return Usage(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        percentage = percentage ?: throw Util.missingProperty("percentage", "percentage", reader)
        )
  }

  /**
   * A null value throws instead of writing JSON null. Wrap the adapter with nullSafe for nullable
   * output.
   */
  override fun toJson(writer: JsonWriter, value: Usage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value.time)
    writer.name("percentage")
    intAdapter.toJson(writer, value.percentage)
    writer.endObject()
  }
}
