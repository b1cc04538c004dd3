/*
 * Converts ParkingSpot to and from a JSON object with six keys, passing each value to a Moshi
 * adapter that is looked up once in the constructor. fromJson collects values into nullable locals
 * as the keys arrive in any order and skips unknown keys. Only after endObject does it check that
 * every key was present. All six keys are required, and a JSON null for any of them is an error.
 * toJson writes the same six keys in declaration order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingSpotJsonAdapter(moshi: Moshi): JsonAdapter<ParkingSpot>() {
    /**
     * The position of each name is the index selectName returns: streetName is 0 and isPaid is 5.
     * Reordering this list means reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("streetName", "center", "shape", "probability",
        "parkingTime", "isPaid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "streetName")

    private val coordinateAdapter: JsonAdapter<Coordinate> =
        moshi.adapter(Coordinate::class.java, emptySet(), "center")

    private val legShapeAdapter: JsonAdapter<LegShape> =
        moshi.adapter(LegShape::class.java, emptySet(), "shape")

    /**
     * In Kotlin, Int::class.java is the primitive int class, and Boolean::class.java below is
     * likewise primitive boolean. Moshi therefore supplies its built-in number and boolean
     * adapters.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "probability")

    private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
        moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "parkingTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPaid")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParkingSpot)"
    }

    override fun fromJson(reader: JsonReader): ParkingSpot {
        var streetName: String? = null
        var center: Coordinate? = null
        var shape: LegShape? = null
        // Boxed nullable locals let null mean that the key has not been seen yet. This keeps it
        // distinct from a valid 0 or false.
        var probability: Int? = null
        var parkingTime: TripMeasurementAndUnit? = null
        var isPaid: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps the last value read.
                0 -> streetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streetName", "streetName", reader)
                1 -> center = coordinateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center", "center", reader)
                2 -> shape = legShapeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shape", "shape", reader)
                3 -> probability = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("probability", "probability", reader)
                4 -> parkingTime = tripMeasurementAndUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkingTime", "parkingTime", reader)
                5 -> isPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "isPaid", reader)
                -1 -> {
                    // An unrecognised key is consumed together with its value, however deeply
                    // nested, so parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding every key except isPaid leaves isPaid null, so this
        // constructor call throws a missing-property error naming isPaid.
        return ParkingSpot(
            streetName = streetName ?: throw Util.missingProperty("streetName", "streetName", reader),
            center = center ?: throw Util.missingProperty("center", "center", reader),
            shape = shape ?: throw Util.missingProperty("shape", "shape", reader),
            probability = probability ?: throw Util.missingProperty("probability", "probability", reader),
            parkingTime = parkingTime ?: throw Util.missingProperty("parkingTime", "parkingTime", reader),
            isPaid = isPaid ?: throw Util.missingProperty("isPaid", "isPaid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParkingSpot?) {
        if (value_ == null) {
            // Nullable input is rejected here. A caller that needs to write null must use the
            // nullSafe wrapper instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streetName")
        stringAdapter.toJson(writer, value_.streetName)
        writer.name("center")
        coordinateAdapter.toJson(writer, value_.center)
        writer.name("shape")
        legShapeAdapter.toJson(writer, value_.shape)
        writer.name("probability")
        intAdapter.toJson(writer, value_.probability)
        writer.name("parkingTime")
        tripMeasurementAndUnitAdapter.toJson(writer, value_.parkingTime)
        writer.name("isPaid")
        booleanAdapter.toJson(writer, value_.isPaid)
        writer.endObject()
    }
}
