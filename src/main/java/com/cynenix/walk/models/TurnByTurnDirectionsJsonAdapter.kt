/*
 * Converts TurnByTurnDirections to and from a JSON object with Moshi. Each field goes to an
 * adapter that is obtained once from the Moshi instance at construction. fromJson collects the
 * fields in any order into nullable locals and builds the object only after the whole JSON object
 * is read. toJson writes the five fields in a fixed order. A null or an absent field both end in
 * an exception, so every field is required.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TurnByTurnDirectionsJsonAdapter(moshi: Moshi) : JsonAdapter<TurnByTurnDirections>() {
  /**
   * The position of each name here is the index that selectName returns and that the branches in
   * fromJson match on. Reordering this list without the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("distanceInMeters",
      "relativeDirection", "streetName", "absoluteDirection", "coordinates")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "distanceInMeters")

  /**
   * This one String adapter serves both relativeDirection and streetName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "relativeDirection")

  private val absoluteDirectionAdapter: JsonAdapter<AbsoluteDirection> =
      moshi.adapter(AbsoluteDirection::class.java, emptySet(), "absoluteDirection")

  private val coordinateAdapter: JsonAdapter<Coordinate> = moshi.adapter(Coordinate::class.java,
      emptySet(), "coordinates")

  override public fun fromJson(reader: JsonReader): TurnByTurnDirections {
    reader.beginObject()
    var distanceInMeters: Int? = null
    var relativeDirection: String? = null
    var streetName: String? = null
    var absoluteDirection: AbsoluteDirection? = null
    var coordinates: Coordinate? = null
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull at once, while a missing key is caught only
        // after the loop.
        0 -> distanceInMeters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "distanceInMeters", "distanceInMeters", reader)
        1 -> relativeDirection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "relativeDirection", "relativeDirection", reader)
        2 -> streetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streetName",
            "streetName", reader)
        3 -> absoluteDirection = absoluteDirectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "absoluteDirection", "absoluteDirection", reader)
        4 -> coordinates = coordinateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "coordinates", "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For input like {"distanceInMeters":40,"extra":{"a":1},...}, the key extra gives -1,
          // and both its name and its whole nested value are discarded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that was never seen leaves its local null and raises missingProperty here. The first
    // absent field in argument order is the one reported.
    return TurnByTurnDirections(
        distanceInMeters ?: throw Util.missingProperty("distanceInMeters", "distanceInMeters",
            reader),
        relativeDirection ?: throw Util.missingProperty("relativeDirection", "relativeDirection",
            reader), streetName ?: throw Util.missingProperty("streetName", "streetName", reader),
        absoluteDirection ?: throw Util.missingProperty("absoluteDirection", "absoluteDirection",
            reader),
        coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader))
  }

  override public fun toJson(writer: JsonWriter, value: TurnByTurnDirections?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distanceInMeters")
    intAdapter.toJson(writer, value.distanceInMeters)
    writer.name("relativeDirection")
    stringAdapter.toJson(writer, value.relativeDirection)
    writer.name("streetName")
    stringAdapter.toJson(writer, value.streetName)
    writer.name("absoluteDirection")
    absoluteDirectionAdapter.toJson(writer, value.absoluteDirection)
    writer.name("coordinates")
    coordinateAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }

  override public fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("TurnByTurnDirections").append(')')
  }
}
