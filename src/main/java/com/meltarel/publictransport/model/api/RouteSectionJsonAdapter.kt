/*
 * Reads and writes RouteSection as a JSON object with two required string members, "destination"
 * and "origin". One string adapter handles both. Parsing collects values into nullable locals,
 * throws on an explicit null at once, skips unknown keys, and after the object ends throws for any
 * member never seen.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteSectionJsonAdapter(moshi: Moshi) : JsonAdapter<RouteSection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("destination", "origin")

  /**
   * This single adapter is shared by both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "destination")

  override fun toString(): String {
    return buildString(34) {
        append("GeneratedJsonAdapter(").append("RouteSection").append(')') }
  }

  override fun fromJson(reader: JsonReader): RouteSection {
    var destination: String? = null
    var origin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for "destination", 1 for "origin" and -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          destination = stringAdapter.fromJson(reader)
          if (destination == null) {
            throw Util.unexpectedNull("destination", "destination", reader)
          }
        }
        1 -> {
          origin = stringAdapter.fromJson(reader)
          if (origin == null) {
            throw Util.unexpectedNull("origin", "origin", reader)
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
    // Presence is checked only after endObject; for example, {"origin":"B"} fails here for
    // destination.
    if (destination == null) {
      throw Util.missingProperty("destination", "destination", reader)
    }
    if (origin == null) {
      throw Util.missingProperty("origin", "origin", reader)
    }
    return RouteSection(
        destination = destination,
        origin = origin
    )
  }

  /**
   * A null value is rejected; the output always has destination before origin.
   */
  override fun toJson(writer: JsonWriter, value_: RouteSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("destination")
    stringAdapter.toJson(writer, value_.destination)
    writer.name("origin")
    stringAdapter.toJson(writer, value_.origin)
    writer.endObject()
  }
}
