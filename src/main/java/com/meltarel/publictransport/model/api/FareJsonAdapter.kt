/*
 * Converts Fare to and from a JSON object, passing payload and price to the TicketingPayload and
 * TripPrice adapters that the given Moshi supplies, and ticketsAvailable to its Boolean adapter.
 * payload and price may be absent or null, but ticketsAvailable must be present and non-null.
 * fromJson gathers the values in any key order and builds the Fare after endObject. toJson writes
 * all three keys in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FareJsonAdapter(moshi: Moshi) : JsonAdapter<Fare>() {
    /**
     * The when in fromJson maps 0, 1 and 2 to these keys by position, so they must stay in this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payload", "price",
        "ticketsAvailable")

    private val nullableTicketingPayloadAdapter: JsonAdapter<TicketingPayload?> =
        moshi.adapter(TicketingPayload::class.java, emptySet(), "payload")

    private val nullableTripPriceAdapter: JsonAdapter<TripPrice?> =
        moshi.adapter(TripPrice::class.java, emptySet(), "price")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "ticketsAvailable")

    /**
     * 26 is the label's length: 21 for the prefix, 4 for Fare and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Fare").append(')') }

    override fun fromJson(reader: JsonReader): Fare {
        var payload: TicketingPayload? = null
        var price: TripPrice? = null
        var ticketsAvailable: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> payload = nullableTicketingPayloadAdapter.fromJson(reader)
                1 -> price = nullableTripPriceAdapter.fromJson(reader)
                // If the Boolean adapter yields null, the read fails at once through
                // unexpectedNull, while payload and price simply keep null.
                2 -> ticketsAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketsAvailable",
                    "ticketsAvailable", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing ticketsAvailable key is reported through missingProperty only here, after the
        // whole object has been consumed.
        return Fare(
            payload = payload,
            price = price,
            ticketsAvailable = ticketsAvailable ?: throw Util.missingProperty("ticketsAvailable",
                "ticketsAvailable", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Fare?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        nullableTicketingPayloadAdapter.toJson(writer, value_.payload)
        writer.name("price")
        nullableTripPriceAdapter.toJson(writer, value_.price)
        writer.name("ticketsAvailable")
        booleanAdapter.toJson(writer, value_.ticketsAvailable)
        writer.endObject()
    }
}
