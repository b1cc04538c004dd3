/*
 * Converts LegElevation to and from a JSON object with the keys distance and elevation, both
 * handled by one shared TripMeasurementAndUnit adapter. fromJson scans the keys once, skipping
 * unknown ones and keeping the last value for a repeated key. Both fields are required, so either
 * an explicit null or an absent key throws. toJson always writes both keys.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegElevationJsonAdapter(moshi: Moshi) : JsonAdapter<LegElevation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "elevation")

    private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
            moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "distance")

    /**
     * Capacity 34 is the length of GeneratedJsonAdapter(LegElevation).
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LegElevation").append(')')
    }

    public override fun fromJson(reader: JsonReader): LegElevation? {
        var distance: TripMeasurementAndUnit? = null
        var elevation: TripMeasurementAndUnit? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws at once as unexpectedNull; a key that never appears is
                // caught after endObject as missingProperty.
                0 -> distance = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("distance", "distance", reader)
                1 -> elevation = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("elevation", "elevation", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LegElevation(
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                elevation = elevation ?: throw Util.missingProperty("elevation", "elevation", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LegElevation?) {
        // A null root value is refused; callers that want null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        tripMeasurementAndUnitAdapter.toJson(writer, value_.distance)
        writer.name("elevation")
        tripMeasurementAndUnitAdapter.toJson(writer, value_.elevation)
        writer.endObject()
    }
}
