/*
 * Converts a GeoJSON leg shape to and from a JSON object with the keys type, color and value,
 * delegating each field to an adapter taken from the Moshi instance. Reading accepts the fields in
 * any order and skips unknown keys. It builds the object only after the closing brace, so an
 * absent key fails there, while an explicit null fails as soon as it is read. Writing always emits
 * the three keys in a fixed order.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegShape_ShapeGeoJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LegShape.ShapeGeoJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "color",
      "value")

  private val legShapeTypeAdapter: JsonAdapter<LegShapeType> = moshi.adapter(LegShapeType::class.java,
      emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val geoJsonValueAdapter: JsonAdapter<LegShape.ShapeGeoJson.GeoJsonValue> =
      moshi.adapter(LegShape.ShapeGeoJson.GeoJsonValue::class.java, emptySet(), "value")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LegShape.ShapeGeoJson").append(')')
  }

  override fun fromJson(reader: JsonReader): LegShape.ShapeGeoJson {
    var type: LegShapeType? = null
    var color: String? = null
    var value__: LegShape.ShapeGeoJson.GeoJsonValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 when the key is not one of the three.
      // If a key repeats, its last value wins.
      when (reader.selectName(options)) {
        0 -> {
            type = legShapeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                "type", reader)
        }
        1 -> {
            color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                reader)
        }
        2 -> {
            value__ = geoJsonValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                "value", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LegShape.ShapeGeoJson(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LegShape.ShapeGeoJson?) {
    // A null shape cannot be written here; callers that need null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    legShapeTypeAdapter.toJson(writer, value_.type)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("value")
    geoJsonValueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
