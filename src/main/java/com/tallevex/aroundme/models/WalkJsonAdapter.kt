/*
 * Reads and writes Walk as a JSON object with the keys "distance", "duration" and "geojson",
 * passing each value to a Moshi adapter for Double, Long or FeatureCollection. The three adapters
 * are fetched once when this adapter is constructed and are reused on every call. fromJson scans
 * the keys in any order into nullable locals and builds the Walk only after the object closes.
 * toJson writes the keys in a fixed order.
 */
package com.tallevex.aroundme.models

import com.cynenix.geojson.FeatureCollection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalkJsonAdapter(moshi: Moshi) : JsonAdapter<Walk>() {
    /**
     * Positions map to selectName results: distance 0, duration 1, geojson 2, and any other name
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "distance",
        "duration",
        "geojson",
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "distance"
    )

    /**
     * Long::class.java is the primitive long class, so a fractional duration such as 1.5 fails
     * when read rather than being truncated.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "duration"
    )

    private val featureCollectionAdapter: JsonAdapter<FeatureCollection> = moshi.adapter(
        FeatureCollection::class.java,
        emptySet(),
        "geojson"
    )

    /**
     * The capacity of 26 is the exact length of "GeneratedJsonAdapter(Walk)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Walk").append(')')
    }

    override fun fromJson(reader: JsonReader): Walk = reader.run {
            // A null local means that key has not been seen yet, and the final constructor call
            // relies on this to report which key is missing.
            var valueDistance: Double? = null
            var valueDuration: Long? = null
            var valueGeojson: FeatureCollection? = null
            beginObject()
            // A repeated key overwrites its earlier value, so the last occurrence is kept.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        valueDistance =
                            doubleAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "distance",
                                    "distance",
                                    reader
                                )
                    }
                    1 -> {
                        valueDuration =
                            longAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "duration",
                                    "duration",
                                    reader
                                )
                    }
                    // An explicit null geojson throws unexpectedNull immediately instead of
                    // waiting for the missing-property check below.
                    2 -> {
                        valueGeojson =
                            featureCollectionAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "geojson",
                                    "geojson",
                                    reader
                                )
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // The entire unknown value is consumed, nested structures included, before
                        // the next key is read.
                        skipValue()
                    }
                }
            }
            endObject()
            // For example, {"distance": 120.5, "duration": 90} arrives here with valueGeojson
            // null, so missingProperty is thrown for geojson.
            Walk(
                valueDistance ?: throw Util.missingProperty("distance", "distance", reader),
                valueDuration ?: throw Util.missingProperty("duration", "duration", reader),
                valueGeojson ?: throw Util.missingProperty("geojson", "geojson", reader)
            )
        }

    override fun toJson(writer: JsonWriter, value: Walk?) {
        // Walk's fields are non-null, so only the whole value can be null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are always written as distance, duration, geojson, whatever order the input had.
        writer.beginObject()
        writer.name("distance")
        doubleAdapter.toJson(writer, value.distance)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("geojson")
        featureCollectionAdapter.toJson(writer, value.geojson)
        writer.endObject()
    }
}
