/*
 * Reads and writes TripMeasurementAndUnit as a JSON object with the keys "value" and "unit"
 * through Moshi, using a Double adapter and an enum adapter fetched once at construction. fromJson
 * accepts the keys in either order, ignores unknown ones and fails when either is null or missing.
 * toJson always writes value before unit.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripMeasurementAndUnitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TripMeasurementAndUnit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "value")

    private val measurementUnitAdapter: JsonAdapter<TripMeasurementAndUnit.MeasurementUnit> =
            moshi.adapter(TripMeasurementAndUnit.MeasurementUnit::class.java, emptySet(), "unit")

    /**
     * The capacity of 44 equals the 21 characters before the class name, plus the 22 of
     * "TripMeasurementAndUnit", plus the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TripMeasurementAndUnit").append(')') 
    }

    override fun fromJson(reader: JsonReader): TripMeasurementAndUnit {
        reader.beginObject()
        var value: Double? = null
        var unit: TripMeasurementAndUnit.MeasurementUnit? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Errors for this field report the property as "value__" while the JSON name
                    // stays "value", and the missing-property check below uses the same pair.
                    value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                }
                1 -> {
                    // Moshi's standard enum adapter fails on a string such as "SECOND" that names
                    // no MeasurementUnit constant, so only MINUTE or METER get through.
                    unit = measurementUnitAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("unit", "unit", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"value": 5.0} alone, the loop ends with unit still null, so the missing-property
        // error names unit.
        return TripMeasurementAndUnit(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripMeasurementAndUnit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("unit")
        measurementUnitAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }
}
