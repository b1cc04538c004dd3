/*
 * Reads and writes Walk as a JSON object with three required string keys, and one string adapter
 * from Moshi serves all three fields. fromJson collects the fields in any key order, skips
 * unrecognised keys, and builds the Walk only after the object ends. toJson writes the keys back
 * in a fixed order.
 */
package com.cynenix.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Walk>() {
  /**
   * The position of each name sets the index 0 to 2 that the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("distanceText", "durationText",
      "path")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "distanceText")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Walk").append(')') }

  override fun fromJson(reader: JsonReader): Walk {
    var distanceText: String? = null
    var durationText: String? = null
    var path: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null throws unexpectedNull at once; an absent key
        // is caught only after the loop.
        0 -> distanceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "distanceText", "distanceText", reader)
        1 -> durationText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "durationText", "durationText", reader)
        2 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with distanceText and durationText but no path throws missingProperty for
    // path, and a repeated key keeps its last value.
    return Walk(
        distanceText = distanceText ?: throw Util.missingProperty("distanceText",
            "distanceText", reader),
        durationText = durationText ?: throw Util.missingProperty("durationText",
            "durationText", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Walk?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distanceText")
    stringAdapter.toJson(writer, value_.distanceText)
    writer.name("durationText")
    stringAdapter.toJson(writer, value_.durationText)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.endObject()
  }
}
