/*
 * Converts ElectricVehicleInfo to and from a JSON object with the keys chargingProvider,
 * chargingStations and plugType, using the String and Int adapters the given Moshi supplies.
 * fromJson collects the keys in any order into local variables and builds the object only after
 * the closing brace. chargingStations must be present, while the two strings may be absent or
 * null. toJson writes all three keys in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElectricVehicleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ElectricVehicleInfo>() {
    /**
     * selectName returns the position of a key in this list, so the indexes 0 to 2 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chargingProvider", "chargingStations", "plugType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "chargingProvider")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "chargingStations")

    /**
     * The capacity 41 is the label's length: 21 characters for the prefix, 19 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ElectricVehicleInfo").append(')') }

    override fun fromJson(reader: JsonReader): ElectricVehicleInfo {
        var chargingProvider: String? = null
        var chargingStations: Int? = null
        var plugType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value. Keys not in options give -1 and are skipped
            // together with their value.
            when (reader.selectName(options)) {
                0 -> chargingProvider = nullableStringAdapter.fromJson(reader)
                1 -> chargingStations = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargingStations", "chargingStations", reader)
                2 -> plugType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ElectricVehicleInfo(
            chargingProvider = chargingProvider,
            chargingStations = chargingStations ?: throw Util.missingProperty("chargingStations",
                "chargingStations", reader),
            plugType = plugType
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElectricVehicleInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chargingProvider")
        nullableStringAdapter.toJson(writer, value_.chargingProvider)
        writer.name("chargingStations")
        intAdapter.toJson(writer, value_.chargingStations)
        writer.name("plugType")
        nullableStringAdapter.toJson(writer, value_.plugType)
        writer.endObject()
    }
}
