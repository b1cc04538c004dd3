/*
 * Converts DepartureDetails to and from a JSON object with the keys stops, geojson and
 * modalityColors. Reading walks the object once. It matches each key by its index in options and
 * hands the value to that property's adapter, which is fetched from Moshi when this adapter is
 * built. Writing emits the three keys in the same order through the same adapters. All three
 * properties are required and non-null, so a null value or an absent key fails the read.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.cynenix.geojson.FeatureCollection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DepartureDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DepartureDetails>() {
  /**
   * Selection indices 0, 1 and 2 follow this order and must stay matched to the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stops", "geojson",
      "modalityColors")

  private val listOfJourneyStopAdapter: JsonAdapter<List<JourneyStop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JourneyStop::class.java), emptySet(),
      "stops")

  private val featureCollectionAdapter: JsonAdapter<FeatureCollection> =
      moshi.adapter(FeatureCollection::class.java, emptySet(), "geojson")

  private val modalityColorsAdapter: JsonAdapter<ModalityColors> =
      moshi.adapter(ModalityColors::class.java, emptySet(), "modalityColors")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DepartureDetails").append(')')
  }

  public override fun fromJson(reader: JsonReader): DepartureDetails {
    var stops: List<JourneyStop>? = null
    var geojson: FeatureCollection? = null
    var modalityColors: ModalityColors? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key seen twice keeps its last value, while an explicit JSON null throws rather than
        // being stored.
        0 -> stops = listOfJourneyStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stops",
            "stops", reader)
        1 -> geojson = featureCollectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geojson",
            "geojson", reader)
        2 -> modalityColors = modalityColorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modalityColors",
            "modalityColors", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local at null, which is reported as a missing property
    // instead of building the object.
    return DepartureDetails(
        stops = stops ?: throw Util.missingProperty("stops", "stops",
            reader),
        geojson = geojson ?: throw Util.missingProperty("geojson", "geojson", reader),
        modalityColors = modalityColors ?: throw Util.missingProperty("modalityColors",
            "modalityColors", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DepartureDetails?) {
    // Null has to be handled by a nullSafe wrapper, because this adapter writes only non-null
    // values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stops")
    listOfJourneyStopAdapter.toJson(writer, value_.stops)
    writer.name("geojson")
    featureCollectionAdapter.toJson(writer, value_.geojson)
    writer.name("modalityColors")
    modalityColorsAdapter.toJson(writer, value_.modalityColors)
    writer.endObject()
  }
}
