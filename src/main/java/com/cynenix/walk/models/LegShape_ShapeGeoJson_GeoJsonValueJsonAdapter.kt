/*
 * Converts the inner GeoJSON value of a leg shape to and from a JSON object with a type string and
 * a coordinates array of number arrays. It follows the same pattern as the shape adapter: both
 * keys are required and non-null, and unknown keys are skipped. Output always writes type before
 * coordinates.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LegShape_ShapeGeoJson_GeoJsonValueJsonAdapter(moshi: Moshi) :
    JsonAdapter<LegShape.ShapeGeoJson.GeoJsonValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Built for List<List<Double>> with boxed Double elements, so a coordinates value such as
   * [[13.4, 52.5], [13.5, 52.6]] is read as a list of two two-element lists. Inner lists of any
   * length are accepted.
   */
  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(
      List::class.java, Double::class.javaObjectType)), emptySet(), "coordinates")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("LegShape.ShapeGeoJson.GeoJsonValue").append(')')
  }

  override fun fromJson(reader: JsonReader): LegShape.ShapeGeoJson.GeoJsonValue {
    var type: String? = null
    var coordinates: List<List<Double>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
        }
        1 -> {
            coordinates = listOfListOfDoubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("coordinates", "coordinates", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are only detected here, after the whole object has been consumed and closed.
    return LegShape.ShapeGeoJson.GeoJsonValue(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LegShape.ShapeGeoJson.GeoJsonValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("coordinates")
    listOfListOfDoubleAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }
}
