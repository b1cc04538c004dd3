/*
 * Converts TripMeasurementAndUnit to and from a JSON object with an integer value and a unit,
 * using an Int adapter and an enum adapter from Moshi. Reading gathers the two keys in any order
 * and then requires both of them.
 */
package com.cynenix.walk.models

import com.cynenix.walk.models.TripMeasurementAndUnit.MeasurementUnit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class TripMeasurementAndUnitJsonAdapter(moshi: Moshi) :
    JsonAdapter<TripMeasurementAndUnit>() {
  /**
   * Index 0 is value and index 1 is unit, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "value")

  private val measurementUnitAdapter: JsonAdapter<MeasurementUnit> =
      moshi.adapter(MeasurementUnit::class.java, emptySet(), "unit")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TripMeasurementAndUnit").append(')')
  }

  public override fun fromJson(reader: JsonReader): TripMeasurementAndUnit {
    var value_: Int? = null
    var unit: MeasurementUnit? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their values.
      when (reader.selectName(options)) {
        0 -> {
          // The local is a nullable Int so that a key never seen can be told apart from 0; an
          // explicit JSON null throws here.
          value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          unit = measurementUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If {"unit":"METER"} has no value key, value_ is still null and missingProperty throws.
    return TripMeasurementAndUnit(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TripMeasurementAndUnit?): Unit {
    // Null input is rejected; wrap with nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    intAdapter.toJson(writer, value_.value)
    writer.name("unit")
    measurementUnitAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
