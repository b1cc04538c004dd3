/*
 * Converts StationsNearbyResponse to and from a JSON object whose only key is stations. One list
 * adapter, built at construction, reads and writes that key. Unknown keys are skipped, and if
 * stations appears more than once, the last value wins.
 */
package com.cynenix.bikesharing.io.model.response

import com.cynenix.sharingmsp.model.DetailStationModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StationsNearbyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StationsNearbyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stations")

  private val listOfDetailStationModelAdapter: JsonAdapter<List<DetailStationModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DetailStationModel::class.java),
      emptySet(), "stations")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StationsNearbyResponse").append(')') }

  override fun fromJson(reader: JsonReader): StationsNearbyResponse {
    var stations: List<DetailStationModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A stations value of JSON null fails immediately with unexpectedNull instead of being
        // stored.
        0 -> stations = listOfDetailStationModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("stations", "stations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StationsNearbyResponse(
        stations = stations ?: throw Util.missingProperty("stations", "stations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StationsNearbyResponse?) {
    // toJson requires a non-null value; nullable values must be written through a nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stations")
    listOfDetailStationModelAdapter.toJson(writer, value_.stations)
    writer.endObject()
  }
}
