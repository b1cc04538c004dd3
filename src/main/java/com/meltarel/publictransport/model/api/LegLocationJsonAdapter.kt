/*
 * Converts LegLocation objects to and from JSON objects with Moshi, handing each field to a
 * delegate adapter fetched once from the Moshi instance at construction. fromJson reads the keys
 * in any order into local variables, skips unknown keys, and builds the LegLocation only after the
 * object closes. Coordinates and name must be present and non-null, while the other four fields
 * may be absent or null. toJson writes all six keys in one fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LegLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegLocation>() {
    /**
     * selectName returns an index into this list, so its order must match the branches 0 to 5 in
     * fromJson; for example "stationId" selects 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "name",
        "scheduledPlatform", "actualPlatform", "stationId", "entrances")

    private val coordinateAdapter: JsonAdapter<Coordinate> = moshi.adapter(Coordinate::class.java,
        emptySet(), "coordinates")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Shared by scheduledPlatform, actualPlatform and stationId, although the label passed here
     * names only scheduledPlatform.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "scheduledPlatform")

    /**
     * Builds the List<LegEntrance> type so Moshi can supply an adapter that decodes each element
     * as a LegEntrance.
     */
    private val nullableListOfLegEntranceAdapter: JsonAdapter<List<LegEntrance>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LegEntrance::class.java),
            emptySet(), "entrances")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LegLocation").append(')') }

    override fun fromJson(reader: JsonReader): LegLocation {
        var coordinates: Coordinate? = null
        var name: String? = null
        var scheduledPlatform: String? = null
        var actualPlatform: String? = null
        var stationId: String? = null
        var entrances: List<LegEntrance>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once with unexpectedNull, unlike a missing key, which
                // fails only after the loop.
                0 -> coordinates = coordinateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "coordinates", "coordinates", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                // An explicit null is accepted, and if a key repeats, the later value overwrites
                // the earlier one.
                2 -> scheduledPlatform = nullableStringAdapter.fromJson(reader)
                3 -> actualPlatform = nullableStringAdapter.fromJson(reader)
                4 -> stationId = nullableStringAdapter.fromJson(reader)
                5 -> entrances = nullableListOfLegEntranceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed to move the reader past the whole unknown entry,
                    // whatever shape its value has.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the object is fully consumed, so an absent
        // coordinates key fails with missingProperty.
        return LegLocation(
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
                reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            scheduledPlatform = scheduledPlatform,
            actualPlatform = actualPlatform,
            stationId = stationId,
            entrances = entrances
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegLocation?) {
        if (value_ == null) {
            // Refused before beginObject, so nothing partial is written; callers that may pass
            // null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        coordinateAdapter.toJson(writer, value_.coordinates)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("scheduledPlatform")
        // A null platform goes through the writer's null handling, so its key appears only when
        // the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value_.scheduledPlatform)
        writer.name("actualPlatform")
        nullableStringAdapter.toJson(writer, value_.actualPlatform)
        writer.name("stationId")
        nullableStringAdapter.toJson(writer, value_.stationId)
        writer.name("entrances")
        nullableListOfLegEntranceAdapter.toJson(writer, value_.entrances)
        writer.endObject()
    }
}
