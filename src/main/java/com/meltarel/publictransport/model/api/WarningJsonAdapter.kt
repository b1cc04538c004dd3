/*
 * Reads and writes a Warning as a JSON object with the keys warningType and developerNote, using
 * an enum adapter and a string adapter taken from the Moshi instance. fromJson fills two nullable
 * locals in any key order and skips unknown keys. A repeated key keeps its last value, and an
 * explicit null throws at once. toJson refuses a null Warning and writes warningType first.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WarningJsonAdapter(moshi: Moshi) : JsonAdapter<Warning>() {
  /**
   * The position in this list is what selectName returns: 0 is warningType and 1 is developerNote.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("warningType", "developerNote")

  private val warningTypeAdapter: JsonAdapter<WarningType> =
      moshi.adapter(WarningType::class.java, emptySet(), "warningType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "developerNote")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Warning").append(')') }

  override fun fromJson(reader: JsonReader): Warning {
    var warningType: WarningType? = null
    var developerNote: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The adapter that Moshi supplies for WarningType decides how the JSON text maps to a
        // constant.
        0 -> warningType = warningTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("warningType", "warningType", reader)
        1 -> developerNote = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerNote", "developerNote", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only after endObject: {"developerNote":"x"} reads fine, then throws
    // missingProperty for warningType.
    return Warning(
        warningType = warningType ?: throw Util.missingProperty("warningType", "warningType",
            reader),
        developerNote = developerNote ?: throw Util.missingProperty("developerNote",
            "developerNote", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Warning?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("warningType")
    warningTypeAdapter.toJson(writer, value_.warningType)
    writer.name("developerNote")
    stringAdapter.toJson(writer, value_.developerNote)
    writer.endObject()
  }
}
