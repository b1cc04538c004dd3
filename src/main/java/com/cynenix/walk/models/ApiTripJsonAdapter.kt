/*
 * Reads and writes ApiTrip as a JSON object for Moshi. Each property type gets a delegate adapter
 * taken from the Moshi instance at construction, and departure and arrival share one. fromJson
 * collects values into nullable locals while scanning the object, then builds ApiTrip once the
 * object is closed, so key order in the JSON does not matter. toJson writes the seven properties
 * in a fixed order.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTripJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTrip>() {
    /**
     * selectName returns the index of a matched name in this list, so this order must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "fingerprint", "legs", "departure", "arrival",
        "duration", "type"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fingerprint")

    private val listOfApiTripLegAdapter: JsonAdapter<List<ApiTripLeg>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiTripLeg::class.java), emptySet(), "legs")

    private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> =
        moshi.adapter(TripTimeInfo::class.java, emptySet(), "departure")

    private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
        moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "duration")

    private val tripTypeAdapter: JsonAdapter<TripType> =
        moshi.adapter(TripType::class.java, emptySet(), "type")

    /**
     * Capacity 29 is the exact length of "GeneratedJsonAdapter(ApiTrip)": 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ApiTrip").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTrip {
        // Each local stays null until its key is seen, and a key that appears twice keeps the
        // later value.
        var id: String? = null
        var fingerprint: String? = null
        var legs: List<ApiTripLeg>? = null
        var departure: TripTimeInfo? = null
        var arrival: TripTimeInfo? = null
        var duration: TripMeasurementAndUnit? = null
        var type: TripType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here with unexpectedNull,
                // naming the property.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // fingerprint is the one property allowed to be null, so its null is stored rather
                // than rejected.
                1 -> fingerprint = nullableStringAdapter.fromJson(reader)
                2 -> legs = listOfApiTripLegAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("legs", "legs", reader)
                3 -> departure = tripTimeInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("departure", "departure", reader)
                4 -> arrival = tripTimeInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("arrival", "arrival", reader)
                5 -> duration = tripMeasurementAndUnitAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                6 -> type = tripTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Once the object is closed, a required property that never appeared throws
        // missingProperty, while an absent fingerprint stays null.
        return ApiTrip(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            fingerprint = fingerprint,
            legs = legs ?: throw Util.missingProperty("legs", "legs", reader),
            departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
            arrival = arrival ?: throw Util.missingProperty("arrival", "arrival", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTrip?) {
        // A null trip is refused rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("fingerprint")
        nullableStringAdapter.toJson(writer, value_.fingerprint)
        writer.name("legs")
        listOfApiTripLegAdapter.toJson(writer, value_.legs)
        writer.name("departure")
        tripTimeInfoAdapter.toJson(writer, value_.departure)
        writer.name("arrival")
        tripTimeInfoAdapter.toJson(writer, value_.arrival)
        writer.name("duration")
        tripMeasurementAndUnitAdapter.toJson(writer, value_.duration)
        writer.name("type")
        tripTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
