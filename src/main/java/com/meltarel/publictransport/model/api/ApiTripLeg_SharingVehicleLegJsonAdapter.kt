/*
 * Converts a sharing-vehicle trip leg to and from a JSON object with Moshi. The constructor looks
 * up one delegate adapter per property type from the given Moshi instance. fromJson and toJson
 * pass each property through those shared delegates. fromJson matches keys against the options
 * table by index and holds values in local nullable variables. It builds the leg only after the
 * whole object is read, so key order in the input does not matter. Only elevation and
 * turnByTurnDirections may be absent or null; every other property must be present and non-null.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTripLeg_SharingVehicleLegJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTripLeg.SharingVehicleLeg>() {
  /**
   * Each name's position is the index selectName returns in fromJson, so reordering or inserting
   * names here means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "shape", "origin",
      "destination", "departure", "arrival", "duration", "distance", "iconUrls", "elevation",
      "turnByTurnDirections", "durationWithoutTraffic", "modality")

  /**
   * Each delegate is looked up once, at construction. The trailing name argument is only a label;
   * the same delegate serves every property of that type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val legTypeAdapter: JsonAdapter<LegType> = moshi.adapter(LegType::class.java, emptySet(),
      "type")

  private val legShapeAdapter: JsonAdapter<LegShape> = moshi.adapter(LegShape::class.java,
      emptySet(), "shape")

  /**
   * Shared by origin and destination, which is why both read through the same delegate.
   */
  private val legLocationAdapter: JsonAdapter<LegLocation> = moshi.adapter(LegLocation::class.java,
      emptySet(), "origin")

  private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> = moshi.adapter(TripTimeInfo::class.java,
      emptySet(), "departure")

  /**
   * Shared by duration, distance and durationWithoutTraffic.
   */
  private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
      moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "duration")

  private val iconUrlAdapter: JsonAdapter<IconUrl> = moshi.adapter(IconUrl::class.java, emptySet(),
      "iconUrls")

  /**
   * Typed as a nullable list so that a JSON null for elevation decodes to null instead of failing.
   */
  private val nullableListOfLegElevationAdapter: JsonAdapter<List<LegElevation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegElevation::class.java),
      emptySet(), "elevation")

  private val nullableListOfTurnByTurnDirectionsAdapter:
      JsonAdapter<List<TurnByTurnDirections>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TurnByTurnDirections::class.java),
      emptySet(), "turnByTurnDirections")

  private val legModalityAdapter: JsonAdapter<LegModality> =
      moshi.adapter(LegModality::class.java, emptySet(), "modality")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiTripLeg.SharingVehicleLeg").append(')') }

  override fun fromJson(reader: JsonReader): ApiTripLeg.SharingVehicleLeg {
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
    var durationWithoutTraffic: TripMeasurementAndUnit? = null
    var modality: LegModality? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 if it matches none; for example
      // "origin" yields 3 and lands in the origin branch. If a key repeats, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here at once through unexpectedNull. This
        // differs from an absent key, which fails after the loop through missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> type = legTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        2 -> shape = legShapeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shape", "shape", reader)
        3 -> origin = legLocationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("origin", "origin", reader)
        4 -> destination = legLocationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("destination", "destination", reader)
        5 -> departure = tripTimeInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("departure", "departure", reader)
        6 -> arrival = tripTimeInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("arrival", "arrival", reader)
        7 -> duration = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("duration", "duration", reader)
        8 -> distance = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("distance", "distance", reader)
        9 -> iconUrls = iconUrlAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("iconUrls", "iconUrls", reader)
        // Elevation has no null check, so an explicit null and an absent key both leave elevation
        // null.
        10 -> elevation = nullableListOfLegElevationAdapter.fromJson(reader)
        11 -> turnByTurnDirections = nullableListOfTurnByTurnDirectionsAdapter.fromJson(reader)
        12 -> durationWithoutTraffic = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("durationWithoutTraffic", "durationWithoutTraffic", reader)
        13 -> modality = legModalityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("modality", "modality", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required properties are checked only after endObject, so they may appear anywhere in the
    // object. When several are absent, the first one in this argument order is the one reported.
    return ApiTripLeg.SharingVehicleLeg(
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
        turnByTurnDirections = turnByTurnDirections,
        durationWithoutTraffic = durationWithoutTraffic ?: throw
            Util.missingProperty("durationWithoutTraffic", "durationWithoutTraffic", reader),
        modality = modality ?: throw Util.missingProperty("modality", "modality", reader)
    )
  }

  /**
   * Writes all fourteen keys in a fixed order, which is the options order, whatever order the
   * input had.
   */
  override fun toJson(writer: JsonWriter, value_: ApiTripLeg.SharingVehicleLeg?) {
    // This adapter accepts only non-null legs; a caller that needs to write null must wrap it with
    // nullSafe().
    if (value_ == null) {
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
    // Elevation may be null here. The writer's serializeNulls setting decides whether this writes
    // an explicit JSON null or drops the key.
    nullableListOfLegElevationAdapter.toJson(writer, value_.elevation)
    writer.name("turnByTurnDirections")
    // Like elevation, a null list here is handled by the nullable delegate instead of throwing.
    nullableListOfTurnByTurnDirectionsAdapter.toJson(writer, value_.turnByTurnDirections)
    writer.name("durationWithoutTraffic")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.durationWithoutTraffic)
    writer.name("modality")
    legModalityAdapter.toJson(writer, value_.modality)
    // Closes the object opened by beginObject; each name call above must be followed by exactly
    // one value for the writer to stay balanced.
    writer.endObject()
  }
}
