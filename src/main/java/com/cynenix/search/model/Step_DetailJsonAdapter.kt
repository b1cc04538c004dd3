/*
 * Converts a `Step.Detail` to and from a JSON object with Moshi. It reads six keys in any order
 * into nullable locals and then builds the object. All six fields are required: an explicit JSON
 * null throws during reading, and an absent key throws once the object has closed. `toJson` writes
 * the six keys back in the same order as the `options` list.
 */
package com.cynenix.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Step_DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Step.Detail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stops", "name", "headsign",
      "vehicleType", "foregroundColor", "backgroundColor")

  /**
   * `Types.newParameterizedType` keeps the element type, so Moshi returns an adapter for a list of
   * `IntermediateStop` rather than a raw list.
   */
  private val listOfIntermediateStopAdapter: JsonAdapter<List<IntermediateStop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IntermediateStop::class.java),
      emptySet(), "stops")

  /**
   * One non-null string adapter serves all five string keys, since none of them accepts null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "name")

  /**
   * The capacity 33 equals the length of "GeneratedJsonAdapter(Step.Detail)": 20 + 1 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Step.Detail").append(')') }

  override fun fromJson(reader: JsonReader): Step.Detail {
    var stops: List<IntermediateStop>? = null
    var name: String? = null
    var headsign: String? = null
    var vehicleType: String? = null
    var foregroundColor: String? = null
    var backgroundColor: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The branch numbers follow the `options` order, from 0 for `stops` to 5 for
      // `backgroundColor`. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> stops = listOfIntermediateStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "stops", "stops", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> headsign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headsign",
            "headsign", reader)
        3 -> vehicleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleType",
            "vehicleType", reader)
        4 -> foregroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "foregroundColor", "foregroundColor", reader)
        5 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "backgroundColor", "backgroundColor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The fields are checked in argument order, so an object missing both `name` and `headsign`
    // reports `name`.
    return Step.Detail(
        stops = stops ?: throw Util.missingProperty("stops", "stops", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        headsign = headsign ?: throw Util.missingProperty("headsign", "headsign", reader),
        vehicleType = vehicleType ?: throw Util.missingProperty("vehicleType", "vehicleType",
            reader),
        foregroundColor = foregroundColor ?: throw Util.missingProperty("foregroundColor",
            "foregroundColor", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Step.Detail?) {
    // A null `Detail` is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("stops")
    listOfIntermediateStopAdapter.toJson(writer, value_.stops)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("headsign")
    stringAdapter.toJson(writer, value_.headsign)
    writer.name("vehicleType")
    stringAdapter.toJson(writer, value_.vehicleType)
    writer.name("foregroundColor")
    stringAdapter.toJson(writer, value_.foregroundColor)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.endObject()
  }
}
