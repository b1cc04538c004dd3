/*
 * Reads and writes TurnByTurnDirections JSON objects field by field with Moshi. fromJson collects
 * each known key into a nullable local and skips unknown keys. It builds the object only after the
 * closing brace, and throws if any field was null or absent. toJson writes all five fields in a
 * fixed order, with nested values going through adapters obtained once from Moshi in the
 * constructor.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TurnByTurnDirectionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TurnByTurnDirections>() {
  /**
   * selectName returns the index of a matched name in this list, so this order must match the 0 to
   * 4 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("distanceInMeters", "relativeDirection", "streetName", "absoluteDirection", "coordinates")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "distanceInMeters")

  /**
   * One string adapter serves both relativeDirection and streetName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "relativeDirection")

  private val absoluteDirectionAdapter: JsonAdapter<AbsoluteDirection> = moshi.adapter(AbsoluteDirection::class.java, emptySet(), "absoluteDirection")

  private val coordinateAdapter: JsonAdapter<Coordinate> = moshi.adapter(Coordinate::class.java, emptySet(),
      "coordinates")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TurnByTurnDirections").append(')')
    }

  override fun fromJson(reader: JsonReader): TurnByTurnDirections {
    var distanceInMeters: Int? = null
    var relativeDirection: String? = null
    var streetName: String? = null
    var absoluteDirection: AbsoluteDirection? = null
    var coordinates: Coordinate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here instead of being treated as missing. A duplicate key
        // simply overwrites the earlier value.
        0 -> distanceInMeters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distanceInMeters", "distanceInMeters", reader)
        1 -> relativeDirection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relativeDirection", "relativeDirection", reader)
        2 -> streetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streetName", "streetName", reader)
        3 -> absoluteDirection = absoluteDirectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("absoluteDirection", "absoluteDirection", reader)
        4 -> coordinates = coordinateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so an unknown
          // key never breaks the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field still null here never appeared in the object, so missingProperty reports it.
    // Arguments are checked in order: an object with only streetName fails on distanceInMeters
    // first.
    return TurnByTurnDirections(
        distanceInMeters = distanceInMeters ?: throw Util.missingProperty("distanceInMeters",
          "distanceInMeters", reader),
        relativeDirection = relativeDirection ?: throw Util.missingProperty("relativeDirection",
          "relativeDirection", reader),
        streetName = streetName ?: throw Util.missingProperty("streetName", "streetName", reader),
        absoluteDirection = absoluteDirection ?: throw Util.missingProperty("absoluteDirection",
          "absoluteDirection", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
          reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: TurnByTurnDirections?) {
    if (value == null) {
      // Writing null is refused. Callers that need nullable output wrap this adapter with
      // nullSafe.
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
}
