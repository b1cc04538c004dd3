/*
 * Converts a TransferLeg to and from a JSON object with Moshi, following the same read-then-build
 * path as the station leg adapter but over twelve keys, ten of them required. Some child adapters
 * are shared by pairs of fields: legLocationAdapter by origin and destination, tripTimeInfoAdapter
 * by departure and arrival, and tripMeasurementAndUnitAdapter by duration and distance. Only
 * elevation and turnByTurnDirections may be null or absent, and both are lists whose adapters are
 * resolved from parameterized types so that the element type reaches Moshi. toJson always writes
 * every key in the same order as the options table.
 */
package com.meltarel.publictransport.model.api

import com.meltarel.publictransport.model.api.ApiTripLeg.TransferLeg
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ApiTripLeg_TransferLegJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransferLeg>() {
  /**
   * The twelve names map to indices 0 to 11 in the when below, so this order and those branch
   * numbers must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "shape", "origin",
      "destination", "departure", "arrival", "duration", "distance", "iconUrls", "elevation",
      "turnByTurnDirections")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val legTypeAdapter: JsonAdapter<LegType> = moshi.adapter(LegType::class.java,
      emptySet(), "type")

  private val legShapeAdapter: JsonAdapter<LegShape> = moshi.adapter(LegShape::class.java,
      emptySet(), "shape")

  private val legLocationAdapter: JsonAdapter<LegLocation> =
      moshi.adapter(LegLocation::class.java, emptySet(), "origin")

  private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> =
      moshi.adapter(TripTimeInfo::class.java, emptySet(), "departure")

  /**
   * Unlike the station leg adapter, this one is non-null, because both duration and distance are
   * required here and a null for either throws.
   */
  private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
      moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "duration")

  /**
   * This adapter reads one IconUrl value, not a list, so a JSON array at iconUrls is handled by
   * whatever IconUrl's own adapter does with it.
   */
  private val iconUrlAdapter: JsonAdapter<IconUrl> =
      moshi.adapter(IconUrl::class.java, emptySet(), "iconUrls")

  /**
   * Types.newParameterizedType builds List<LegElevation> so that Moshi's collection adapter
   * decodes each element as LegElevation and not as a raw map.
   */
  private val nullableListOfLegElevationAdapter: JsonAdapter<List<LegElevation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegElevation::class.java),
      emptySet(), "elevation")

  private val nullableListOfTurnByTurnDirectionsAdapter:
      JsonAdapter<List<TurnByTurnDirections>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TurnByTurnDirections::class.java), emptySet(), "turnByTurnDirections")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiTripLeg.TransferLeg").append(')')
    }

  override fun fromJson(reader: JsonReader): TransferLeg {
    reader.beginObject()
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
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // As with every required field below, a JSON null throws unexpectedNull immediately, while
        // an absent key is reported later by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> type = legTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
        2 -> shape = legShapeAdapter.fromJson(reader) ?: throw unexpectedNull("shape",
            "shape", reader)
        3 -> origin = legLocationAdapter.fromJson(reader) ?: throw unexpectedNull("origin",
            "origin", reader)
        4 -> destination = legLocationAdapter.fromJson(reader) ?: throw unexpectedNull("destination",
            "destination", reader)
        5 -> departure = tripTimeInfoAdapter.fromJson(reader) ?: throw unexpectedNull("departure",
            "departure", reader)
        6 -> arrival = tripTimeInfoAdapter.fromJson(reader) ?: throw unexpectedNull("arrival",
            "arrival", reader)
        7 -> duration = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw unexpectedNull("duration",
            "duration", reader)
        8 -> distance = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw unexpectedNull("distance",
            "distance", reader)
        9 -> iconUrls = iconUrlAdapter.fromJson(reader) ?: throw unexpectedNull("iconUrls",
            "iconUrls", reader)
        // An absent key or a JSON null leaves the list null, while an empty array gives an empty
        // list, so callers must tell those two cases apart.
        10 -> elevation = nullableListOfLegElevationAdapter.fromJson(reader)
        11 -> turnByTurnDirections = nullableListOfTurnByTurnDirectionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in this order, so only the first one missing is reported;
    // for example, an object lacking both origin and arrival fails naming origin.
    return TransferLeg(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        shape = shape ?: throw missingProperty("shape", "shape", reader),
        origin = origin ?: throw missingProperty("origin", "origin", reader),
        destination = destination ?: throw missingProperty("destination", "destination", reader),
        departure = departure ?: throw missingProperty("departure", "departure", reader),
        arrival = arrival ?: throw missingProperty("arrival", "arrival", reader),
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        distance = distance ?: throw missingProperty("distance", "distance", reader),
        iconUrls = iconUrls ?: throw missingProperty("iconUrls", "iconUrls", reader),
        elevation = elevation,
        turnByTurnDirections = turnByTurnDirections
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransferLeg?) {
    // A null TransferLeg throws here, before anything is written, so the writer is left untouched.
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
    // Null lists reach the writer as null values, and the writer's serializeNulls setting decides
    // whether their names appear in the output.
    nullableListOfLegElevationAdapter.toJson(writer, value_.elevation)
    writer.name("turnByTurnDirections")
    nullableListOfTurnByTurnDirectionsAdapter.toJson(writer, value_.turnByTurnDirections)
    // endObject closes the object opened at the top, and the names written in between follow the
    // same order as the options table.
    writer.endObject()
  }
}
