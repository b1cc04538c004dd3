/*
 * Reads and writes Coordinate as a JSON object with longitude and latitude, both decoded by one
 * Double adapter. fromJson records in a bit mask which keys it saw. When both keys arrived it
 * calls the normal constructor. When either is missing it calls Kotlin's synthetic
 * default-argument constructor through reflection, so the missing field gets its NaN default
 * rather than the 0.0 placeholder.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CoordinateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Coordinate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "longitude")

    /**
     * Concurrent first calls may each look up the constructor, and volatile makes the cached
     * reference visible to other threads once it is written.
     */
    @Volatile
    private var constructorRef: Constructor<Coordinate>? = null

    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Coordinate").append(')')
        }

    public override fun fromJson(reader: JsonReader): Coordinate {
        var longitude: Double? = 0.0
        var latitude: Double? = 0.0
        // Every bit starts set. Clearing bit 0 marks longitude as seen and clearing bit 1 marks
        // latitude, so with both present the mask equals 0xFFFFFFFC.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Coordinate(
                longitude = longitude!!,
                latitude = latitude!!
            )
        } else {
            // Missing fields fall back to their defaults through the synthetic constructor
            val localConstructor = this.constructorRef ?:  Coordinate::class.java.getDeclaredConstructor(
                Double::class.java,
                Double::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // A set bit in mask0 tells the synthetic constructor to ignore the passed 0.0 and use
            // the declared default. For example, with only latitude present bit 0 stays set, so
            // longitude becomes NaN.
            return localConstructor.newInstance(
                longitude ?: 0.0,
                latitude ?: 0.0,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Coordinate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.endObject()
    }
}
