/*
 * Reads and writes HeaderTripInfo as a JSON object of four string fields: destination, origin,
 * prefixDestination and prefixOrigin. One String adapter from the given Moshi handles every field.
 * fromJson accepts the keys in any order, fills nullable locals and checks them once the object
 * ends, while toJson writes all four in the declared order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeaderTripInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeaderTripInfo>() {
    /**
     * Each key's position in this list is the index selectName returns; reordering the list
     * without changing the when branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "destination",
        "origin",
        "prefixDestination",
        "prefixOrigin"
    )

    /**
     * All four fields share this one adapter because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "destination")

    /**
     * A capacity of 36 is the exact length of the result: 21 prefix characters, 14 for
     * HeaderTripInfo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HeaderTripInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): HeaderTripInfo {
        reader.beginObject()
        var destination: String? = null
        var origin: String? = null
        var prefixDestination: String? = null
        var prefixOrigin: String? = null
        while (reader.hasNext()) {
            // For {"origin":"A","extra":1}, "origin" yields 1 and is stored, while "extra" yields
            // -1 and is skipped together with its value.
            when (reader.selectName(options)) {
                0 -> destination = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "destination", "destination", reader)
                1 -> origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
                    "origin", reader)
                2 -> prefixDestination = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prefixDestination", "prefixDestination", reader)
                3 -> prefixOrigin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prefixOrigin", "prefixOrigin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must consume it
                    // first; skipValue then passes over its value, even a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Continuing the example, destination, prefixDestination and prefixOrigin are still null
        // here, so the first check throws for destination.
        return HeaderTripInfo(
            destination = destination ?: throw Util.missingProperty("destination", "destination",
                reader),
            origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
            prefixDestination = prefixDestination ?: throw Util.missingProperty(
                "prefixDestination", "prefixDestination", reader),
            prefixOrigin = prefixOrigin ?: throw Util.missingProperty("prefixOrigin",
                "prefixOrigin", reader)
        )
    }

    /**
     * A null value throws here; callers that want null written must use the nullSafe wrapper named
     * in the message.
     */
    override fun toJson(writer: JsonWriter, value_: HeaderTripInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("destination")
        stringAdapter.toJson(writer, value_.destination)
        writer.name("origin")
        stringAdapter.toJson(writer, value_.origin)
        writer.name("prefixDestination")
        stringAdapter.toJson(writer, value_.prefixDestination)
        writer.name("prefixOrigin")
        stringAdapter.toJson(writer, value_.prefixOrigin)
        writer.endObject()
    }
}
