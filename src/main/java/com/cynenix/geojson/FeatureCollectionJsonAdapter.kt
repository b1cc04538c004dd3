/*
 * Converts FeatureCollection to and from JSON objects with a required `features` list and an
 * optional `bbox` list of numbers. Each list is delegated to an adapter from the given Moshi.
 * Reading keeps the last value of a repeated name and ignores names it does not know.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeatureCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureCollection>() {
    /**
     * selectName returns 0 for features, 1 for bbox and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("features", "bbox")

    private val listOfFeatureAdapter: JsonAdapter<List<Feature>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(), "features"
    )

    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "bbox"
    )

    override fun toString(): String = "GeneratedJsonAdapter(FeatureCollection)"

    override fun fromJson(reader: JsonReader): FeatureCollection {
        var features: List<Feature>? = null
        var bbox: List<Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null features fails here; an absent one fails only after the object
                // ends.
                0 -> features = listOfFeatureAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("features", "features", reader)
                // A null or absent bbox both leave it null.
                1 -> bbox = nullableListOfDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown members, such as `type`, are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"features":[]} gives an empty collection with bbox null; {"bbox":[0,0,1,1]} throws
        // missingProperty.
        return FeatureCollection(
            features = features ?: throw Util.missingProperty("features", "features", reader),
            bbox = bbox
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeatureCollection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are passed to the writer every time, features first, even when bbox is null.
        writer.beginObject()
        writer.name("features")
        listOfFeatureAdapter.toJson(writer, value_.features)
        writer.name("bbox")
        nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
        writer.endObject()
    }
}
