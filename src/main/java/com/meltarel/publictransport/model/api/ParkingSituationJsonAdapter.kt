/*
 * Converts ParkingSituation to and from a JSON object with the keys parkingTime and quality,
 * handing each value to a Moshi adapter for its own type. Reading fills two nullable locals in
 * whatever order the keys arrive and builds the object only after the closing brace, so both keys
 * are required and neither may be JSON null. Writing emits both keys in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingSituationJsonAdapter(moshi: Moshi): JsonAdapter<ParkingSituation>() {
    /**
     * The position of each name is the index selectName returns: 0 is parkingTime and 1 is
     * quality, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parkingTime", "quality")

    private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
        moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "parkingTime")

    private val parkingQualityAdapter: JsonAdapter<ParkingQuality> =
        moshi.adapter(ParkingQuality::class.java, emptySet(), "quality")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParkingSituation)"
    }

    override fun fromJson(reader: JsonReader): ParkingSituation {
        var parkingTime: TripMeasurementAndUnit? = null
        var quality: ParkingQuality? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one. An explicit JSON
                // null fails here at once rather than counting as absent.
                0 -> parkingTime = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkingTime", "parkingTime", reader)
                1 -> quality = parkingQualityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quality", "quality", reader)
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and that becomes a missing-property
        // error here.
        return ParkingSituation(
            parkingTime = parkingTime ?: throw Util.missingProperty("parkingTime", "parkingTime", reader),
            quality = quality ?: throw Util.missingProperty("quality", "quality", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParkingSituation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parkingTime")
        tripMeasurementAndUnitAdapter.toJson(writer, value_.parkingTime)
        writer.name("quality")
        parkingQualityAdapter.toJson(writer, value_.quality)
        writer.endObject()
    }
}
