/*
 * Converts Location to and from a JSON object with latitude and longitude fields. fromJson skips
 * unknown keys and requires both fields to be present and non-null. toJson writes latitude, then
 * longitude.
 */
package com.cynenix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("latitude", "longitude")

    /**
     * Looked up for the primitive double type and shared by both fields.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): Location {
        reader.beginObject()

        var latitude: Double? = null
        var longitude: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for either field throws rather than defaulting, since Location needs
                // two non-null doubles.
                0 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
            }
        }

        reader.endObject()

        // For example, {"latitude": 1.5} ends the loop with longitude still null, so
        // missingProperty is thrown for longitude.
        if (latitude == null) {
            throw Util.missingProperty("latitude", "latitude", reader)
        }

        if (longitude == null) {
            throw Util.missingProperty("longitude", "longitude", reader)
        }

        return Location(latitude, longitude)
    }

    override fun toJson(writer: JsonWriter, value_: Location?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! " +
                    "Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        with(writer) {
            name("latitude")
            // Values are written at full precision. The four-decimal truncation that Location uses
            // for equality is not applied here.
            doubleAdapter.toJson(writer, value_.latitude)

            name("longitude")
            doubleAdapter.toJson(writer, value_.longitude)
        }

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Location)"
}
