/*
 * Converts a StationLeg to and from a JSON object with Moshi, passing each field to a child
 * adapter that is looked up once from the Moshi instance when the adapter is built. fromJson
 * accepts the keys in any order. It keeps each value in a local variable and builds the StationLeg
 * only after the object is closed, so a missing required field is reported at the end and not
 * where it would have appeared. toJson always writes all seven names in one fixed order, including
 * the three optional ones.
 */
package com.meltarel.publictransport.model.api

import com.meltarel.publictransport.model.api.ApiTripLeg.StationLeg
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ApiTripLeg_StationLegJsonAdapter(moshi: Moshi) :
    JsonAdapter<StationLeg>() {
  /**
   * The position of each name in this table is the number selectName returns, so reordering it
   * without renumbering the when branches would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "shape", "distanceInStation", "durationInStation",
      "closestEntrance", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val legTypeAdapter: JsonAdapter<LegType> = moshi.adapter(LegType::class.java,
      emptySet(), "type")

  private val legShapeAdapter: JsonAdapter<LegShape> = moshi.adapter(LegShape::class.java,
      emptySet(), "shape")

  /**
   * This single nullable adapter serves both distanceInStation and durationInStation; the last
   * argument only labels the property.
   */
  private val nullableTripMeasurementAndUnitAdapter:
      JsonAdapter<TripMeasurementAndUnit?> =
      moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "distanceInStation")

  private val nullableLegEntranceAdapter: JsonAdapter<LegEntrance?> =
      moshi.adapter(LegEntrance::class.java, emptySet(), "closestEntrance")

  private val legLocationAdapter: JsonAdapter<LegLocation> =
      moshi.adapter(LegLocation::class.java, emptySet(), "platform")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiTripLeg.StationLeg").append(')')
    }

  override fun fromJson(reader: JsonReader): StationLeg {
    reader.beginObject()
    var id: String? = null
    var type: LegType? = null
    var shape: LegShape? = null
    var distanceInStation: TripMeasurementAndUnit? = null
    var durationInStation: TripMeasurementAndUnit? = null
    var closestEntrance: LegEntrance? = null
    var platform: LegLocation? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once with unexpectedNull, while
        // a key that is absent is only caught after the loop by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> type = legTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
        2 -> shape = legShapeAdapter.fromJson(reader) ?: throw unexpectedNull("shape",
            "shape", reader)
        // Optional fields accept an explicit null and stay null when absent; if a key repeats, the
        // last value read wins.
        3 -> distanceInStation = nullableTripMeasurementAndUnitAdapter.fromJson(reader)
        4 -> durationInStation = nullableTripMeasurementAndUnitAdapter.fromJson(reader)
        5 -> closestEntrance = nullableLegEntranceAdapter.fromJson(reader)
        6 -> platform = legLocationAdapter.fromJson(reader) ?: throw unexpectedNull("platform",
            "platform", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with id, type and shape but no platform ends here with
    // missingProperty for platform.
    return StationLeg(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type ?: throw missingProperty("type", "type", reader),
        shape = shape ?: throw missingProperty("shape", "shape", reader),
        distanceInStation = distanceInStation,
        durationInStation = durationInStation,
        closestEntrance = closestEntrance,
        platform = platform ?: throw missingProperty("platform", "platform", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StationLeg?) {
    // Null is rejected here, so callers that need to write null must use the adapter's nullSafe
    // wrapper.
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
    writer.name("distanceInStation")
    // A null optional field is handed to the writer as a null value, and the writer's
    // serializeNulls setting decides whether the name is kept.
    nullableTripMeasurementAndUnitAdapter.toJson(writer, value_.distanceInStation)
    writer.name("durationInStation")
    nullableTripMeasurementAndUnitAdapter.toJson(writer, value_.durationInStation)
    writer.name("closestEntrance")
    nullableLegEntranceAdapter.toJson(writer, value_.closestEntrance)
    writer.name("platform")
    legLocationAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
