/*
 * Reads and writes WalkResponse as a JSON object with three required string keys: distanceText,
 * durationText and path, all handled by one shared String adapter. fromJson accepts keys in any
 * order, skips unknown ones, and checks for missing keys only after the whole object is consumed.
 * toJson emits the three keys in a fixed order.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalkResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalkResponse>() {
    /**
     * Name positions set the indexes 0, 1 and 2 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distanceText", "durationText",
            "path")

    /**
     * "distanceText" is only the property name Moshi uses in messages; the same adapter also reads
     * durationText and path.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "distanceText")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WalkResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): WalkResponse {
        var distanceText: String? = null
        var durationText: String? = null
        var path: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The two failures come from different places: {"distanceText":null} throws
                // unexpectedNull here during the loop, while {} passes the loop and fails below
                // with missingProperty.
                0 -> distanceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "distanceText", "distanceText", reader)
                1 -> durationText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "durationText", "durationText", reader)
                2 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                    "path", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order distanceText, durationText, path, so only the
        // first missing one is reported.
        return WalkResponse(
            distanceText = distanceText ?: throw Util.missingProperty("distanceText",
                "distanceText", reader),
            durationText = durationText ?: throw Util.missingProperty("durationText",
                "durationText", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader)
        )
    }

    /**
     * A null response throws instead of being written as JSON null, and every non-null response
     * produces all three keys.
     */
    override fun toJson(writer: JsonWriter, value_: WalkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distanceText")
        stringAdapter.toJson(writer, value_.distanceText)
        writer.name("durationText")
        stringAdapter.toJson(writer, value_.durationText)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }
}
