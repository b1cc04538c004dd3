/*
 * Converts ApiTripLeg.ParkAndRidLeg values to and from JSON objects with Moshi. The constructor
 * asks the given Moshi instance for one delegate adapter per distinct field type. fromJson matches
 * each key to a position in a fixed options table, stores the decoded value in a local variable,
 * and checks required fields only after the whole object has been read. toJson writes all sixteen
 * keys in one fixed order. Only elevation, turnByTurnDirections and parkingSpot may be null; every
 * other field must be present and non-null.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "ArrayInDataClass", "REDUNDANT_PROJECTION")
public class ApiTripLeg_ParkAndRidLegJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTripLeg.ParkAndRidLeg>() {
  /**
   * The capacity of 46 is the exact length of the label string, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(ApiTripLeg.ParkAndRidLeg)") }

  /**
   * selectName returns a key's position in this list, so the numbers in fromJson's when branches
   * depend on this order. If a key is added, removed or moved, those branches must be renumbered
   * to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "shape", "origin",
      "destination", "departure", "arrival", "duration", "distance", "iconUrls", "elevation",
      "turnByTurnDirections", "durationWithoutTraffic", "parkingSpot", "garage", "modality")

  /**
   * The trailing name argument on these lookups only labels the adapter request. The same delegate
   * is used for whichever keys have that type.
   */
  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "id")

  private val legTypeAdapter: JsonAdapter<com.meltarel.publictransport.model.api.LegType> =
      moshi.adapter(com.meltarel.publictransport.model.api.LegType::class.java, emptySet(), "type")

  private val legShapeAdapter: JsonAdapter<com.meltarel.publictransport.model.api.LegShape> =
      moshi.adapter(com.meltarel.publictransport.model.api.LegShape::class.java, emptySet(), "shape")

  /**
   * One adapter serves both origin and destination. Its label is "origin" because that is the
   * first field that uses it.
   */
  private val legLocationAdapter: JsonAdapter<com.meltarel.publictransport.model.api.LegLocation> =
      moshi.adapter(com.meltarel.publictransport.model.api.LegLocation::class.java, emptySet(),
          "origin")

  /**
   * Shared by departure and arrival. Both are required, so a null from either one throws.
   */
  private val tripTimeInfoAdapter: JsonAdapter<com.meltarel.publictransport.model.api.TripTimeInfo>
      = moshi.adapter(com.meltarel.publictransport.model.api.TripTimeInfo::class.java, emptySet(),
      "departure")

  /**
   * Shared by duration, distance and durationWithoutTraffic. All three fields are treated as
   * required.
   */
  private val tripMeasurementAndUnitAdapter: JsonAdapter<com.meltarel.publictransport.model.api.TripMeasurementAndUnit>
      = moshi.adapter(com.meltarel.publictransport.model.api.TripMeasurementAndUnit::class.java,
      emptySet(), "duration")

  private val iconUrlAdapter: JsonAdapter<com.meltarel.publictransport.model.api.IconUrl> =
      moshi.adapter(com.meltarel.publictransport.model.api.IconUrl::class.java, emptySet(),
      "iconUrls")

  /**
   * Built with Types.newParameterizedType because a plain class literal cannot carry the
   * LegElevation element type of the list. An explicit JSON null is accepted here and yields a
   * null list.
   */
  private val nullableListOfLegElevationAdapter:
      JsonAdapter<kotlin.collections.List<com.meltarel.publictransport.model.api.LegElevation>?> =
      moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java,
      com.meltarel.publictransport.model.api.LegElevation::class.java), emptySet(), "elevation")

  private val nullableListOfTurnByTurnDirectionsAdapter: JsonAdapter<kotlin.collections.List<com.meltarel.publictransport.model.api.TurnByTurnDirections>?>
      = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java,
      com.meltarel.publictransport.model.api.TurnByTurnDirections::class.java), emptySet(),
      "turnByTurnDirections")

  /**
   * Unlike the other object adapters, the result is typed nullable, so fromJson keeps a JSON null
   * instead of rejecting it.
   */
  private val nullableParkingSpotAdapter: JsonAdapter<com.meltarel.publictransport.model.api.ParkingSpot?>
      = moshi.adapter(com.meltarel.publictransport.model.api.ParkingSpot::class.java, emptySet(),
      "parkingSpot")

  private val apiGarageAdapter: JsonAdapter<com.meltarel.publictransport.model.api.ApiGarage> =
      moshi.adapter(com.meltarel.publictransport.model.api.ApiGarage::class.java, emptySet(),
      "garage")

  private val legModalityAdapter: JsonAdapter<com.meltarel.publictransport.model.api.LegModality> =
      moshi.adapter(com.meltarel.publictransport.model.api.LegModality::class.java, emptySet(),
      "modality")

  /**
   * Reads a single JSON object in one pass. Keys may arrive in any order, and the constructor runs
   * only once the closing brace has been consumed.
   */
  public override fun fromJson(reader: JsonReader): ApiTripLeg.ParkAndRidLeg {
    // For required fields these locals double as "not yet seen" markers. A value still null after
    // the loop means the key never appeared.
    var id: kotlin.String? = null
    var type: com.meltarel.publictransport.model.api.LegType? = null
    var shape: com.meltarel.publictransport.model.api.LegShape? = null
    var origin: com.meltarel.publictransport.model.api.LegLocation? = null
    var destination: com.meltarel.publictransport.model.api.LegLocation? = null
    var departure: com.meltarel.publictransport.model.api.TripTimeInfo? = null
    var arrival: com.meltarel.publictransport.model.api.TripTimeInfo? = null
    var duration: com.meltarel.publictransport.model.api.TripMeasurementAndUnit? = null
    var distance: com.meltarel.publictransport.model.api.TripMeasurementAndUnit? = null
    var iconUrls: com.meltarel.publictransport.model.api.IconUrl? = null
    var elevation: kotlin.collections.List<com.meltarel.publictransport.model.api.LegElevation>? =
        null
    var turnByTurnDirections:
        kotlin.collections.List<com.meltarel.publictransport.model.api.TurnByTurnDirections>? = null
    var durationWithoutTraffic:
        com.meltarel.publictransport.model.api.TripMeasurementAndUnit? = null
    var parkingSpot: com.meltarel.publictransport.model.api.ParkingSpot? = null
    var garage: com.meltarel.publictransport.model.api.ApiGarage? = null
    var modality: com.meltarel.publictransport.model.api.LegModality? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 means the key is not in options. If a key repeats, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        // A key that is present with an explicit JSON null fails here with unexpectedNull. A key
        // that is simply absent is caught later by missingProperty, so the two cases produce
        // different errors.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = legTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> shape = legShapeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shape", "shape",
            reader)
        3 -> origin = legLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
            "origin", reader)
        4 -> destination = legLocationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destination", "destination", reader)
        5 -> departure = tripTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("departure", "departure", reader)
        6 -> arrival = tripTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrival",
            "arrival", reader)
        7 -> duration = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("duration", "duration", reader)
        8 -> distance = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("distance", "distance", reader)
        9 -> iconUrls = iconUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrls",
            "iconUrls", reader)
        // For the three nullable fields, an explicit null and an absent key both leave the local
        // null. The constructor then receives null either way.
        10 -> elevation = nullableListOfLegElevationAdapter.fromJson(reader)
        11 -> turnByTurnDirections = nullableListOfTurnByTurnDirectionsAdapter.fromJson(reader)
        // This field reuses the measurement adapter, but it is still required. A null here throws
        // just as it does for duration.
        12 -> durationWithoutTraffic = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("durationWithoutTraffic", "durationWithoutTraffic", reader)
        13 -> parkingSpot = nullableParkingSpotAdapter.fromJson(reader)
        14 -> garage = apiGarageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("garage",
            "garage", reader)
        15 -> modality = legModalityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modality",
            "modality", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value consumes the whole nested array or object, so the reader lands on
          // the next key without getting out of step.
          reader.skipValue()
        }
      }
    }
    // The object is closed before any required-field check. This means malformed trailing JSON is
    // reported before a missing property.
    reader.endObject()
    // The required checks run in argument order and stop at the first failure. For example, input
    // {"id":"a"} throws missingProperty for "type", even though shape and the other fields are
    // also absent.
    return ApiTripLeg.ParkAndRidLeg(
        id = id ?: throw Util.missingProperty("id",
        "id", reader),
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
        turnByTurnDirections = turnByTurnDirections,
        durationWithoutTraffic = durationWithoutTraffic ?:
            throw Util.missingProperty("durationWithoutTraffic", "durationWithoutTraffic", reader),
        parkingSpot = parkingSpot,
        garage = garage ?: throw Util.missingProperty("garage", "garage", reader),
        modality = modality ?: throw Util.missingProperty("modality", "modality", reader)
    )
  }

  /**
   * Writes the object's fields in the same order as options. A writer set to lenient or pretty
   * output does not change that order.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiTripLeg.ParkAndRidLeg?) {
    if (value_ == null) {
      // Only a null top-level value is rejected. Wrapping this adapter with nullSafe() makes it
      // write JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    legTypeAdapter.toJson(writer, value_.type)
    writer.name("shape")
    legShapeAdapter.toJson(writer, value_.shape)
    writer.name("origin")
    legLocationAdapter.toJson(writer, value_.origin)
    writer.name("destination")
    legLocationAdapter.toJson(writer, value_.destination)
    writer.name("departure")
    tripTimeInfoAdapter.toJson(writer, value_.departure)
    writer.name("arrival")
    tripTimeInfoAdapter.toJson(writer, value_.arrival)
    writer.name("duration")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.duration)
    writer.name("distance")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.distance)
    writer.name("iconUrls")
    iconUrlAdapter.toJson(writer, value_.iconUrls)
    writer.name("elevation")
    // With Moshi's default writer settings, a null list causes the name and value to be dropped. A
    // writer with serializeNulls enabled emits "elevation": null instead.
    nullableListOfLegElevationAdapter.toJson(writer, value_.elevation)
    writer.name("turnByTurnDirections")
    nullableListOfTurnByTurnDirectionsAdapter.toJson(writer, value_.turnByTurnDirections)
    writer.name("durationWithoutTraffic")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.durationWithoutTraffic)
    writer.name("parkingSpot")
    // Follows the same null handling as the two lists above. The remaining fields are non-null and
    // always produce a value.
    nullableParkingSpotAdapter.toJson(writer, value_.parkingSpot)
    writer.name("garage")
    apiGarageAdapter.toJson(writer, value_.garage)
    writer.name("modality")
    legModalityAdapter.toJson(writer, value_.modality)
    // Balances the beginObject call above. Each delegate writes exactly one value, so the
    // name/value pairs stay aligned.
    writer.endObject()
  }
}
