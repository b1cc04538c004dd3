/*
 * Reads and writes LegElevation as a JSON object holding two nested measurement objects. Both are
 * handled by a single TripMeasurementAndUnit adapter, fetched from Moshi when the adapter is
 * built. Values are gathered into nullable locals while keys arrive in any order, and the object
 * is built only once the closing brace has been read.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegElevationJsonAdapter(moshi: Moshi) : JsonAdapter<LegElevation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("distance", "elevationInMeters")

  private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
      moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "distance")

  override fun toString(): String = "GeneratedJsonAdapter(${"LegElevation"})"

  override fun fromJson(reader: JsonReader): LegElevation {
    var distance: TripMeasurementAndUnit? = null
    var elevationInMeters: TripMeasurementAndUnit? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is distance and index 1 is elevationInMeters, following the order of the options
      // list. An index of -1 means a key that is not in the list; both its name and its value are
      // skipped, which keeps the reader aligned.
      when (reader.selectName(options)) {
        0 -> distance = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("distance", "distance", reader)
        1 -> elevationInMeters = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("elevationInMeters", "elevationInMeters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so a key that never appeared throws missingProperty here. For
    // example, an input holding only distance fails on elevationInMeters.
    return LegElevation(
        distance = distance ?: throw Util.missingProperty("distance", "distance",
            reader),
        elevationInMeters = elevationInMeters ?: throw Util.missingProperty("elevationInMeters",
            "elevationInMeters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LegElevation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distance")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.distance)
    writer.name("elevationInMeters")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.elevationInMeters)
    writer.endObject()
  }
}
