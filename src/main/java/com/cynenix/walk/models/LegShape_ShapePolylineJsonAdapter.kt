/*
 * Converts LegShape.ShapePolyline to and from a JSON object with the keys type, color and value,
 * using field adapters taken from the Moshi instance given to the constructor. fromJson reads the
 * keys in any order into nullable locals and builds the object only after the whole JSON object
 * has been read. toJson always writes all three keys, in a fixed order.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class LegShape_ShapePolylineJsonAdapter(moshi: Moshi) :
    JsonAdapter<LegShape.ShapePolyline>() {
  /**
   * The index of each name matches a branch in fromJson: 0 is type, 1 is color and 2 is value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "color", "value")

  private val legShapeTypeAdapter: JsonAdapter<LegShapeType> =
      moshi.adapter(LegShapeType::class.java, emptySet(), "type")

  /**
   * One String adapter serves both color and value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LegShape.ShapePolyline").append(')')
  }

  public override fun fromJson(reader: JsonReader): LegShape.ShapePolyline {
    var type: LegShapeType? = null
    var color: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not listed in options, and that key and its value are
      // skipped, so extra fields do not stop parsing.
      when (reader.selectName(options)) {
        0 -> {
          type = legShapeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
              reader)
        }
        2 -> {
          // An explicit JSON null for any of the three keys throws at once, before the
          // missing-property checks below.
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, so missingProperty throws; a key
    // repeated in the object keeps its last value.
    return LegShape.ShapePolyline(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LegShape.ShapePolyline?): Unit {
    // A null argument is rejected; to write null, callers wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    legShapeTypeAdapter.toJson(writer, value_.type)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
