/*
 * Converts JSON objects to and from ApiTripLeg.WalkingLeg using Moshi's streaming reader and
 * writer. The constructor gets one delegate adapter per property type from the given Moshi, and
 * two properties of the same type share one adapter. fromJson matches each key against a fixed
 * option list and gathers the values into locals. It builds the leg only after the whole object is
 * read. Ten properties must be present and non-null, while elevation and turnByTurnDirections may
 * be missing or null. toJson writes all twelve names, in option order.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiTripLeg_WalkingLegJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTripLeg.WalkingLeg>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * numbered branches in fromJson; inserting a name in the middle would shift every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "shape", "origin",
      "destination", "departure", "arrival", "duration", "distance", "iconUrls", "elevation",
      "turnByTurnDirections")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val legTypeAdapter: JsonAdapter<LegType> = moshi.adapter<LegType>(LegType::class.java,
      emptySet(), "type")

  private val legShapeAdapter: JsonAdapter<LegShape> = moshi.adapter<LegShape>(LegShape::class.java,
      emptySet(), "shape")

  /**
   * Used for both origin and destination, since both have type LegLocation.
   */
  private val legLocationAdapter: JsonAdapter<LegLocation> =
      moshi.adapter<LegLocation>(LegLocation::class.java, emptySet(), "origin")

  /**
   * Used for both departure and arrival.
   */
  private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> =
      moshi.adapter<TripTimeInfo>(TripTimeInfo::class.java, emptySet(), "departure")

  /**
   * Used for both duration and distance.
   */
  private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
      moshi.adapter<TripMeasurementAndUnit>(TripMeasurementAndUnit::class.java, emptySet(),
      "duration")

  private val iconUrlAdapter: JsonAdapter<IconUrl> = moshi.adapter<IconUrl>(IconUrl::class.java,
      emptySet(), "iconUrls")

  /**
   * The list adapters are declared nullable, so a JSON null for elevation or turnByTurnDirections
   * decodes to null instead of failing, unlike the required properties.
   */
  private val nullableListOfLegElevationAdapter: JsonAdapter<List<LegElevation>?> =
      moshi.adapter<List<LegElevation>?>(Types.newParameterizedType(List::class.java,
      LegElevation::class.java), emptySet(), "elevation")

  private val nullableListOfTurnByTurnDirectionsAdapter: JsonAdapter<List<TurnByTurnDirections>?> =
      moshi.adapter<List<TurnByTurnDirections>?>(Types.newParameterizedType(List::class.java,
      TurnByTurnDirections::class.java), emptySet(),
      "turnByTurnDirections")

  public override fun toString(): String {
    // A capacity of 43 is the exact result length: 21 characters for the prefix, 21 for the type
    // name and 1 for the closing parenthesis.
    return StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("ApiTripLeg.WalkingLeg").append(')').toString()
  }

  public override fun fromJson(reader: JsonReader): ApiTripLeg.WalkingLeg {
    // Each local stays null until its key is read, so a null after the loop means the key never
    // appeared; that is checked only after endObject.
    var id: String? = null
    var type: LegType? = null
    var shape: LegShape? = null
    var origin: LegLocation? = null
    var destination: LegLocation? = null
    var departure: TripTimeInfo? = null
    var arrival: TripTimeInfo? = null
    var duration: TripMeasurementAndUnit? = null
    var distance: TripMeasurementAndUnit? = null
    var iconUrls: IconUrl? = null
    var elevation: List<LegElevation>? = null
    var turnByTurnDirections: List<TurnByTurnDirections>? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key, even
          // when the unknown value is a nested object or array.
          reader.skipValue()
        }
        0 -> {
          // A key that is present with a null value fails at once through unexpectedNull; if a key
          // appears twice, the later value overwrites the earlier one.
          id = this.stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          type = this.legTypeAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("type", "type", reader)
        }
        2 -> {
          shape = this.legShapeAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("shape", "shape", reader)
        }
        3 -> {
          origin = this.legLocationAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("origin", "origin", reader)
        }
        4 -> {
          destination = this.legLocationAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("destination", "destination", reader)
        }
        5 -> {
          departure = this.tripTimeInfoAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("departure", "departure", reader)
        }
        6 -> {
          arrival = this.tripTimeInfoAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("arrival", "arrival", reader)
        }
        7 -> {
          duration = this.tripMeasurementAndUnitAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("duration", "duration", reader)
        }
        8 -> {
          distance = this.tripMeasurementAndUnitAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("distance", "distance", reader)
        }
        9 -> {
          iconUrls = this.iconUrlAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("iconUrls", "iconUrls", reader)
        }
        10 -> {
          // No null check here: an explicit null and a missing key both leave elevation null.
          elevation = this.nullableListOfLegElevationAdapter.fromJson(reader)
        }
        11 -> {
          turnByTurnDirections = this.nullableListOfTurnByTurnDirectionsAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Any required local still null at this point was missing from the object; arguments are
    // evaluated in order, so the first missing one in this list is the one reported by
    // missingProperty.
    return ApiTripLeg.WalkingLeg(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        shape = shape ?: throw Util.missingProperty("shape", "shape", reader),
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
        destination = destination ?: throw Util.missingProperty("destination", "destination",
            reader),
        departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
        arrival = arrival ?: throw Util.missingProperty("arrival", "arrival", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        iconUrls = iconUrls ?: throw Util.missingProperty("iconUrls", "iconUrls", reader),
        elevation = elevation,
        turnByTurnDirections = turnByTurnDirections
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiTripLeg.WalkingLeg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the option list, and each value goes through the
    // delegate chosen for its type.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)

    writer.name("type")
    this.legTypeAdapter.toJson(writer, value_.type)

    writer.name("shape")
    this.legShapeAdapter.toJson(writer, value_.shape)

    writer.name("origin")
    this.legLocationAdapter.toJson(writer, value_.origin)

    writer.name("destination")
    this.legLocationAdapter.toJson(writer, value_.destination)

    writer.name("departure")
    this.tripTimeInfoAdapter.toJson(writer, value_.departure)

    writer.name("arrival")
    this.tripTimeInfoAdapter.toJson(writer, value_.arrival)

    writer.name("duration")
    this.tripMeasurementAndUnitAdapter.toJson(writer, value_.duration)

    writer.name("distance")
    this.tripMeasurementAndUnitAdapter.toJson(writer, value_.distance)

    writer.name("iconUrls")
    this.iconUrlAdapter.toJson(writer, value_.iconUrls)

    writer.name("elevation")
    // Unlike the required properties, these two lists may be null and are handed to their adapters
    // as they are.
    this.nullableListOfLegElevationAdapter.toJson(writer, value_.elevation)

    writer.name("turnByTurnDirections")
    this.nullableListOfTurnByTurnDirectionsAdapter.toJson(writer, value_.turnByTurnDirections)

    writer.endObject()
  }
}
