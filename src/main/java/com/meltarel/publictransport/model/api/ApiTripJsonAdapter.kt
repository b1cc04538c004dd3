/*
 * Converts ApiTrip values to and from JSON objects using Moshi's streaming reader and writer. The
 * constructor asks the Moshi instance for one delegate adapter per field type. fromJson matches
 * each incoming key against a fixed options table, passes the value to the matching delegate, and
 * holds the result in a local until the object closes. Nine fields are required: a JSON null for
 * one throws as soon as it is read, and a missing one throws after the object ends. The other
 * eight may be absent or null. toJson writes all seventeen keys in one fixed order through the
 * same delegates.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTripJsonAdapter(moshi: Moshi): JsonAdapter<ApiTrip>() {

    /**
     * Each key's position here is the index selectName returns, so the list must stay in step with
     * the when branches in fromJson. For example "id" is 0, "legs" is 2 and "messages" is 16.
     * Inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "fingerprint", "legs", "fare", "catalogs", "departure", "alternativePTDepartures", "publicTransportStart", "arrival", "price", "realtime", "duration", "disruption", "summary", "type", "extraCalls", "messages")
    /**
     * id and fingerprint each get their own String adapter from the same kind of request. Whether
     * null is allowed is enforced in fromJson, not by either adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fingerprint")
    private val listOfApiTripLegAdapter: JsonAdapter<List<ApiTripLeg>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiTripLeg::class.java), emptySet(), "legs")
    private val fareAdapter: JsonAdapter<Fare?> = moshi.adapter(Fare::class.java, emptySet(), "fare")
    private val nullableListOfTripCatalogAdapter: JsonAdapter<List<TripCatalog>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TripCatalog::class.java), emptySet(), "catalogs")
    /**
     * Shared by departure (index 5) and arrival (index 8), both in reading and in writing.
     */
    private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo?> = moshi.adapter(TripTimeInfo::class.java, emptySet(), "departure")
    private val nullableListOfTripTimeInfoAdapter: JsonAdapter<List<TripTimeInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TripTimeInfo::class.java), emptySet(), "alternativePTDepartures")
    private val nullablePublicTransportStartAdapter: JsonAdapter<PublicTransportStart?> = moshi.adapter(PublicTransportStart::class.java, emptySet(), "publicTransportStart")
    private val nullableTripPriceAdapter: JsonAdapter<TripPrice?> = moshi.adapter(TripPrice::class.java, emptySet(), "price")
    /**
     * Asks for the boxed Boolean type rather than the primitive, so realtime can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "realtime")
    private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit?> = moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "duration")
    private val nullableDisruptionAdapter: JsonAdapter<Disruption?> = moshi.adapter(Disruption::class.java, emptySet(), "disruption")
    private val nullableParkingSummaryAdapter: JsonAdapter<ParkingSummary?> = moshi.adapter(ParkingSummary::class.java, emptySet(), "summary")
    private val tripTypeAdapter: JsonAdapter<TripType?> = moshi.adapter(TripType::class.java, emptySet(), "type")
    private val listOfExtraCallAdapter: JsonAdapter<List<ExtraCall>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ExtraCall::class.java), emptySet(), "extraCalls")
    private val listOfTripMessageAdapter: JsonAdapter<List<TripMessage>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TripMessage::class.java), emptySet(), "messages")

    /**
     * The capacity 29 is exactly the length of the result, "GeneratedJsonAdapter(ApiTrip)": 20 + 1
     * + 7 + 1 characters.
     */
    override fun toString(): String {
        return (StringBuilder(29)).append("GeneratedJsonAdapter(").append("ApiTrip").append(')').toString()
    }

    /**
     * Every local starts as null. A JSON null for a required field already throws inside the loop,
     * so a required local that is still null afterwards means its key never appeared. If a key is
     * repeated, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiTrip? {
        var id: String? = null
        var fingerprint: String? = null
        var legs: List<ApiTripLeg>? = null
        var fare: Fare? = null
        var catalogs: List<TripCatalog>? = null
        var departure: TripTimeInfo? = null
        var alternativePTDepartures: List<TripTimeInfo>? = null
        var publicTransportStart: PublicTransportStart? = null
        var arrival: TripTimeInfo? = null
        var price: TripPrice? = null
        var realtime: Boolean? = null
        var duration: TripMeasurementAndUnit? = null
        var disruption: Disruption? = null
        var summary: ParkingSummary? = null
        var type: TripType? = null
        var extraCalls: List<ExtraCall>? = null
        var messages: List<TripMessage>? = null
        reader.beginObject()

        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit null for a required field fails here, through unexpectedNull,
                    // instead of surviving to the missing-property checks below.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // fingerprint accepts JSON null. A null that comes later replaces any value
                    // read earlier.
                    fingerprint = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    legs = listOfApiTripLegAdapter.fromJson(reader)
                    if (legs == null) {
                        throw Util.unexpectedNull("legs", "legs", reader)
                    }
                }
                3 -> {
                    fare = fareAdapter.fromJson(reader)
                    if (fare == null) {
                        throw Util.unexpectedNull("fare", "fare", reader)
                    }
                }
                // catalogs is optional, so a null or absent value is kept as null with no check.
                4 -> catalogs = nullableListOfTripCatalogAdapter.fromJson(reader)
                5 -> {
                    departure = tripTimeInfoAdapter.fromJson(reader)
                    if (departure == null) {
                        throw Util.unexpectedNull("departure", "departure", reader)
                    }
                }
                6 -> alternativePTDepartures = nullableListOfTripTimeInfoAdapter.fromJson(reader)
                7 -> publicTransportStart = nullablePublicTransportStartAdapter.fromJson(reader)
                8 -> {
                    arrival = tripTimeInfoAdapter.fromJson(reader)
                    if (arrival == null) {
                        throw Util.unexpectedNull("arrival", "arrival", reader)
                    }
                }
                9 -> price = nullableTripPriceAdapter.fromJson(reader)
                // realtime stays null when the key is absent, which cannot be told apart from an
                // explicit JSON null.
                10 -> realtime = nullableBooleanAdapter.fromJson(reader)
                11 -> {
                    duration = tripMeasurementAndUnitAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }
                12 -> disruption = nullableDisruptionAdapter.fromJson(reader)
                13 -> summary = nullableParkingSummaryAdapter.fromJson(reader)
                14 -> {
                    type = tripTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                15 -> {
                    extraCalls = listOfExtraCallAdapter.fromJson(reader)
                    if (extraCalls == null) {
                        throw Util.unexpectedNull("extraCalls", "extraCalls", reader)
                    }
                }
                16 -> {
                    messages = listOfTripMessageAdapter.fromJson(reader)
                    if (messages == null) {
                        throw Util.unexpectedNull("messages", "messages", reader)
                    }
                }
            }
        }

        // endObject runs only after hasNext reports no more names, so every member has been
        // consumed or skipped by then.
        reader.endObject()
        // The checks run in a fixed order and only the first gap is reported. For example, an
        // object missing both fare and type fails on fare.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (legs == null) {
            throw Util.missingProperty("legs", "legs", reader)
        } else if (fare == null) {
            throw Util.missingProperty("fare", "fare", reader)
        } else if (departure == null) {
            throw Util.missingProperty("departure", "departure", reader)
        } else if (arrival == null) {
            throw Util.missingProperty("arrival", "arrival", reader)
        } else if (duration == null) {
            throw Util.missingProperty("duration", "duration", reader)
        } else if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        } else if (extraCalls == null) {
            throw Util.missingProperty("extraCalls", "extraCalls", reader)
        } else if (messages == null) {
            throw Util.missingProperty("messages", "messages", reader)
        } else {
            // Arguments are passed by position, so this order must match ApiTrip's constructor
            // parameters. Every non-null check above has passed at this point.
            return ApiTrip(id, fingerprint, legs, fare, catalogs, departure, alternativePTDepartures, publicTransportStart, arrival, price, realtime, duration, disruption, summary, type, extraCalls, messages)
        }
    }

    /**
     * A null value is rejected rather than written as JSON null. As the message says, callers that
     * need nulls wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ApiTrip?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its field is null. With Moshi's JsonWriter, a name
        // followed by a null value is dropped unless serializeNulls is enabled on the writer.
        writer.beginObject()
        writer.name("id")
        // Keys are written in the same order as the options table, so output from this method
        // reads back through the same branches.
        stringAdapter.toJson(writer, value.id)
        writer.name("fingerprint")
        nullableStringAdapter.toJson(writer, value.fingerprint)
        writer.name("legs")
        listOfApiTripLegAdapter.toJson(writer, value.legs)
        writer.name("fare")
        fareAdapter.toJson(writer, value.fare)
        writer.name("catalogs")
        nullableListOfTripCatalogAdapter.toJson(writer, value.catalogs)
        writer.name("departure")
        tripTimeInfoAdapter.toJson(writer, value.departure)
        writer.name("alternativePTDepartures")
        nullableListOfTripTimeInfoAdapter.toJson(writer, value.alternativePTDepartures)
        writer.name("publicTransportStart")
        nullablePublicTransportStartAdapter.toJson(writer, value.publicTransportStart)
        writer.name("arrival")
        // Reuses the departure adapter, matching how fromJson decodes index 8.
        tripTimeInfoAdapter.toJson(writer, value.arrival)
        writer.name("price")
        nullableTripPriceAdapter.toJson(writer, value.price)
        writer.name("realtime")
        nullableBooleanAdapter.toJson(writer, value.realtime)
        writer.name("duration")
        tripMeasurementAndUnitAdapter.toJson(writer, value.duration)
        writer.name("disruption")
        nullableDisruptionAdapter.toJson(writer, value.disruption)
        writer.name("summary")
        nullableParkingSummaryAdapter.toJson(writer, value.summary)
        writer.name("type")
        tripTypeAdapter.toJson(writer, value.type)
        writer.name("extraCalls")
        listOfExtraCallAdapter.toJson(writer, value.extraCalls)
        writer.name("messages")
        listOfTripMessageAdapter.toJson(writer, value.messages)
        // Closes the object opened above. The writer is left positioned for the caller's next
        // value.
        writer.endObject()
    }
}
