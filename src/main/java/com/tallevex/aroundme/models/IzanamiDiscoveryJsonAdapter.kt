/*
 * Maps IzanamiDiscovery to and from a JSON object with the single key maxDistanceWalkingPolyline,
 * using Moshi's boxed Int adapter so null is allowed. A missing key, an explicit null and an empty
 * object all yield IzanamiDiscovery(null). Any other keys are skipped.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IzanamiDiscoveryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IzanamiDiscovery>() {
    private val options: JsonReader.Options = JsonReader.Options.of("maxDistanceWalkingPolyline")

    /**
     * javaObjectType selects the boxed Integer, whose adapter accepts JSON null where the
     * primitive one would not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "maxDistanceWalkingPolyline")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IzanamiDiscovery").append(')')
    }

    override fun fromJson(reader: JsonReader): IzanamiDiscovery {
        var maxDistanceWalkingPolyline: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> maxDistanceWalkingPolyline = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return IzanamiDiscovery(
                maxDistanceWalkingPolyline = maxDistanceWalkingPolyline
        )
    }

    override fun toJson(writer: JsonWriter, value_: IzanamiDiscovery?) {
        if (value_ == null) {
            // Writing a null top-level value is rejected unless the adapter is wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxDistanceWalkingPolyline")
        // A null field is handed to the writer, whose null handling decides whether the key is
        // emitted.
        nullableIntAdapter.toJson(writer, value_.maxDistanceWalkingPolyline)
        writer.endObject()
    }
}
