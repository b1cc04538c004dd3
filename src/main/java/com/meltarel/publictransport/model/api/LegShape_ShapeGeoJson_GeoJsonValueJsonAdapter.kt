/*
 * Converts LegShape.ShapeGeoJson.GeoJsonValue to and from a JSON object with a type string and a
 * coordinates array of number arrays. It follows the same pattern as the ShapeGeoJson adapter:
 * names are matched by index, unknown keys are skipped, and both fields are required and non-null.
 * The coordinates use a Moshi adapter for the parameterized type List<List<Double>>.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal
class LegShape_ShapeGeoJson_GeoJsonValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegShape.ShapeGeoJson.GeoJsonValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "coordinates")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * javaObjectType gives the boxed java.lang.Double, since a List type argument must be a
   * reference type; the nested newParameterizedType calls describe List<List<Double>>.
   */
  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(),
      "coordinates")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("LegShape.ShapeGeoJson.GeoJsonValue").append(')') }

  override fun fromJson(reader: JsonReader): LegShape.ShapeGeoJson.GeoJsonValue {
    var type: String? = null
    var coordinates: List<List<Double>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"type":"A","coordinates":[[1.5,2.5]],"x":0}, type selects index 0, coordinates
      // selects 1, and x yields -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> coordinates = listOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "coordinates", "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty.
    return LegShape.ShapeGeoJson.GeoJsonValue(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
        )
  }

  /**
   * A null root throws NullPointerException; type is written before coordinates.
   */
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
