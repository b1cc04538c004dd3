/*
 * Converts WalkRequest to and from a JSON object with the keys origin, destination, departure and
 * arrival. Place values go to Moshi's Place adapter, and both times go to its OffsetDateTime
 * adapter. fromJson accepts the keys in any order and builds the object only after the closing
 * brace. toJson always writes all four keys in a fixed order.
 */
package com.cynenix.walk.models

import com.cynenix.data.Place
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class WalkRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalkRequest>() {
    /**
     * The position of each name sets the index 0 to 3 that selectName returns in fromJson, so
     * reordering the names means rewriting the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("origin", "destination",
            "departure", "arrival")

    private val placeAdapter: JsonAdapter<Place> = moshi.adapter(Place::class.java, emptySet(),
            "origin")

    /**
     * One adapter serves both optional times; its type is nullable, so a JSON null time stays null
     * instead of being rejected.
     */
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "departure")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("WalkRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): WalkRequest {
        var origin: Place? = null
        var destination: Place? = null
        var departure: OffsetDateTime? = null
        var arrival: OffsetDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for origin or destination throws here at once. An absent
                // key is caught only after the loop, by missingProperty.
                0 -> origin = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
                    "origin", reader)
                1 -> destination = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "destination", "destination", reader)
                2 -> departure = nullableOffsetDateTimeAdapter.fromJson(reader)
                3 -> arrival = nullableOffsetDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key keeps the last value read, because each branch simply reassigns. A
        // request without departure or arrival keeps that field null.
        return WalkRequest(
            origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
            destination = destination ?: throw Util.missingProperty("destination", "destination",
                reader),
            departure = departure,
            arrival = arrival
        )
    }

    /**
     * Every key is written even when a time is null; how that null appears in the JSON is left to
     * the OffsetDateTime adapter.
     */
    override fun toJson(writer: JsonWriter, value_: WalkRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin")
        placeAdapter.toJson(writer, value_.origin)
        writer.name("destination")
        placeAdapter.toJson(writer, value_.destination)
        writer.name("departure")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.departure)
        writer.name("arrival")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.arrival)
        writer.endObject()
    }
}
