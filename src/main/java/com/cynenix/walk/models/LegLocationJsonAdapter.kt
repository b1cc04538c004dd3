/*
 * Maps LegLocation to and from a JSON object that holds a nested coordinates object and a name
 * string, both required. The coordinate and string adapters are fetched from Moshi once, at
 * construction. fromJson fills its locals in whatever order the keys arrive and checks for missing
 * keys only after endObject.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegLocationJsonAdapter(moshi: Moshi) : JsonAdapter<LegLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "name")

  private val coordinateAdapter: JsonAdapter<Coordinate> =
      moshi.adapter(Coordinate::class.java, emptySet(), "coordinates")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = "GeneratedJsonAdapter(${"LegLocation"})"

  override fun fromJson(reader: JsonReader): LegLocation {
    var coordinates: Coordinate? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field throws unexpectedNull at once, unlike a missing key, which
        // is reported by missingProperty after the loop.
        0 -> coordinates = coordinateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
            "coordinates", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LegLocation(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LegLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as the options list, though fromJson accepts them in any
    // order.
    writer.name("coordinates")
    coordinateAdapter.toJson(writer, value_.coordinates)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
