/*
 * Converts LegEntrance to and from a JSON object with the keys coordinates and entranceType,
 * handing each value to an adapter obtained from the Moshi instance. fromJson reads keys in any
 * order, skips unrecognized ones and builds the entrance only after endObject, so both keys must
 * appear with non-null values. toJson writes coordinates and then entranceType.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegEntranceJsonAdapter(moshi: Moshi) : JsonAdapter<LegEntrance>() {
    /**
     * Positions here map to the when branches below: 0 is coordinates, 1 is entranceType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "entranceType")

    private val coordinateAdapter: JsonAdapter<Coordinate> = moshi.adapter(Coordinate::class.java,
            emptySet(), "coordinates")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "entranceType")

    /**
     * Capacity 33 is the length of GeneratedJsonAdapter(LegEntrance).
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LegEntrance").append(')')
    }

    public override fun fromJson(reader: JsonReader): LegEntrance? {
        var coordinates: Coordinate? = null
        var entranceType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> coordinates = coordinateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coordinates", "coordinates", reader)
                1 -> entranceType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("entranceType", "entranceType", reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only coordinates passes the loop and then throws
        // missingProperty for entranceType here.
        return LegEntrance(
                coordinates = coordinates ?:
                        throw Util.missingProperty("coordinates", "coordinates", reader),
                entranceType = entranceType ?:
                        throw Util.missingProperty("entranceType", "entranceType", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LegEntrance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        coordinateAdapter.toJson(writer, value_.coordinates)
        writer.name("entranceType")
        stringAdapter.toJson(writer, value_.entranceType)
        writer.endObject()
    }
}
