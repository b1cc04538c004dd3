/*
 * Converts ApiTripLeg.PrivateVehicleLeg to and from JSON with Moshi, giving each of its fourteen
 * properties its own JSON key. Child values are handed to adapters that are looked up once from
 * the Moshi instance at construction and reused on every call. When reading, field values are
 * collected into locals, and the object is built only after the closing brace, once every required
 * property has been checked. When writing, all fourteen keys are emitted in one fixed order.
 * Elevation and turnByTurnDirections are the only properties that may be null or absent.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiTripLeg_PrivateVehicleLegJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTripLeg.PrivateVehicleLeg>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, from 0 for
   * "id" to 13 for "modality". Reordering this list without updating the when branches would
   * decode values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "shape", "origin",
      "destination", "departure", "arrival", "duration", "distance", "iconUrls", "elevation",
      "turnByTurnDirections", "durationWithoutTraffic", "modality")

  /**
   * Each child adapter is resolved once and shared by every property of its type. For example,
   * legLocationAdapter serves both origin and destination, and tripMeasurementAndUnitAdapter
   * serves duration, distance and durationWithoutTraffic.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val legTypeAdapter: JsonAdapter<LegType> = moshi.adapter(LegType::class.java, emptySet(),
      "type")

  private val legShapeAdapter: JsonAdapter<LegShape> = moshi.adapter(LegShape::class.java,
      emptySet(), "shape")

  private val legLocationAdapter: JsonAdapter<LegLocation> = moshi.adapter(LegLocation::class.java,
      emptySet(), "origin")

  private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> = moshi.adapter(TripTimeInfo::class.java,
      emptySet(), "departure")

  private val tripMeasurementAndUnitAdapter:
      JsonAdapter<TripMeasurementAndUnit> = moshi.adapter(TripMeasurementAndUnit::class.java,
      emptySet(), "duration")

  private val iconUrlAdapter: JsonAdapter<IconUrl> = moshi.adapter(IconUrl::class.java, emptySet(),
      "iconUrls")

  /**
   * This adapter's declared type is nullable because elevation is optional. fromJson stores its
   * result without a null check, and the constructor accepts null for it.
   */
  private val nullableListOfLegElevationAdapter:
      JsonAdapter<List<LegElevation>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LegElevation::class.java), emptySet(), "elevation")

  private val nullableListOfTurnByTurnDirectionsAdapter:
      JsonAdapter<List<TurnByTurnDirections>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TurnByTurnDirections::class.java), emptySet(), "turnByTurnDirections")

  private val legModalityAdapter: JsonAdapter<LegModality> = moshi.adapter(LegModality::class.java,
      emptySet(), "modality")

  /**
   * The output is a fixed label naming the target class, which helps identify this adapter in
   * logs.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiTripLeg.PrivateVehicleLeg").append(')') }

  /**
   * If a key appears twice, the later value overwrites the earlier one. A required key holding
   * JSON null fails at once with unexpectedNull, while a required key that never appears fails
   * only after the whole object has been read.
   */
  public override fun fromJson(reader: JsonReader): ApiTripLeg.PrivateVehicleLeg {
    // A local that is still null after the loop means its key was never seen, or that an optional
    // list was explicitly null.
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
      when (reader.selectName(options)) {
        // The elvis throw rejects an explicit "id": null at the point where it is read, so the
        // error reports the reader's path for that key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = legTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        2 -> shape = legShapeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shape", "shape",
            reader)

        3 -> origin = legLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
            "origin", reader)

        4 -> destination = legLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination",
            "destination", reader)

        5 -> departure = tripTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departure",
            "departure", reader)

        6 -> arrival = tripTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrival",
            "arrival", reader)

        7 -> duration = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)

        8 -> distance = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)

        9 -> iconUrls = iconUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrls",
            "iconUrls", reader)

        // A missing "elevation" and an explicit null both leave elevation null, and the two cases
        // cannot be told apart afterwards.
        10 -> elevation = nullableListOfLegElevationAdapter.fromJson(reader)
        11 -> turnByTurnDirections = nullableListOfTurnByTurnDirectionsAdapter.fromJson(reader)
        // durationWithoutTraffic is handled like the other required fields: a JSON null is
        // rejected here, and a missing key is rejected at construction.
        12 -> durationWithoutTraffic = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationWithoutTraffic", "durationWithoutTraffic", reader)

        13 -> modality = legModalityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modality",
            "modality", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed. Skipping only the name would leave the
          // reader positioned on a value where it expects the next name.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the required fields are checked. For example, an object
    // with every key except "modality" reads fully and then throws the JsonDataException produced
    // by missingProperty.
    reader.endObject()
    return ApiTripLeg.PrivateVehicleLeg(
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
        durationWithoutTraffic = durationWithoutTraffic ?: throw Util.missingProperty("durationWithoutTraffic", "durationWithoutTraffic", reader),
        modality = modality ?: throw Util.missingProperty("modality", "modality", reader)
    )
  }

  /**
   * A null value throws a NullPointerException rather than writing JSON null. Callers needing null
   * support must wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ApiTripLeg.PrivateVehicleLeg?) {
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
    // A null list is passed on to the nullable adapter. When the writer's serializeNulls setting
    // is off, Moshi drops the "elevation" name together with the null value.
    nullableListOfLegElevationAdapter.toJson(writer, value_.elevation)
    writer.name("turnByTurnDirections")
    nullableListOfTurnByTurnDirectionsAdapter.toJson(writer, value_.turnByTurnDirections)
    writer.name("durationWithoutTraffic")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.durationWithoutTraffic)
    writer.name("modality")
    legModalityAdapter.toJson(writer, value_.modality)
    // The output order of the keys follows the calls above, not the order of the options list,
    // although the two currently match.
    writer.endObject()
  }
}
