/*
 * Reads and writes a GarageSummary as a JSON object with the keys "garageName" and
 * "parkingQuality", handing each value to an adapter taken from the given Moshi instance. fromJson
 * accepts the keys in any order, holds them in local nullables, and builds the object only after
 * the JSON object closes. toJson writes both keys in a fixed order. garageName must be present and
 * non-null, while parkingQuality may be absent or null.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GarageSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<GarageSummary>() {
    /**
     * selectName returns 0 for garageName, 1 for parkingQuality, or -1 for any other key, and the
     * when below branches on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("garageName", "parkingQuality")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "garageName")
    private val nullableParkingQualityAdapter: JsonAdapter<ParkingQuality?> = moshi.adapter(ParkingQuality::class.java, emptySet(), "parkingQuality")
    override fun fromJson(reader: JsonReader): GarageSummary {
        var garageName: String? = null
        var parkingQuality: ParkingQuality? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, before the missing-property check
                // further down.
                0 -> garageName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "garageName", "garageName", reader
                    )

                // A null value and an absent key both leave parkingQuality null, so the two cannot
                // be told apart after parsing.
                1 -> parkingQuality = nullableParkingQualityAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A garageName that never appeared raises missingProperty here, after endObject.
        return GarageSummary(
            garageName = garageName ?: throw Util.missingProperty(
                "garageName", "garageName", reader
            ),
            parkingQuality = parkingQuality,
        )
    }

    override fun toJson(writer: JsonWriter, value: GarageSummary?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("garageName")
        stringAdapter.toJson(writer, value.garageName)
        writer.name("parkingQuality")
        nullableParkingQualityAdapter.toJson(writer, value.parkingQuality)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of "GeneratedJsonAdapter(GarageSummary)": 21 + 13 +
     * 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GarageSummary").append(')')
    }
}
