/*
 * Maps a GarageTicket to and from a JSON object with five keys. The pattern is the same as for the
 * summary: fromJson gathers values in any key order, skips unknown keys, and builds the ticket
 * after endObject, while toJson writes all keys in declaration order. price, quantity and interval
 * are required and must be non-null. note and additionalInfo are optional and share a single
 * nullable string adapter.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GarageTicketJsonAdapter(moshi: Moshi) : JsonAdapter<GarageTicket>() {
    /**
     * The selectName indices 0 to 4 follow this order, and the when branches below depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "quantity", "interval", "note", "additionalInfo")
    private val tripPriceAdapter: JsonAdapter<TripPrice> = moshi.adapter<TripPrice>(TripPrice::class.java, emptySet(), "price")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")
    private val intervalAdapter: JsonAdapter<ApiGarage.Interval> = moshi.adapter(ApiGarage.Interval::class.java, emptySet(), "interval")
    /**
     * The adapter is looked up under the name "note" but is also reused for additionalInfo.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")
    override fun fromJson(reader: JsonReader): GarageTicket {
        var price: TripPrice? = null
        // quantity is boxed so that an absent key can be detected, while a JSON 0 still counts as
        // a real value.
        var quantity: Int? = null
        var interval: ApiGarage.Interval? = null
        var note: String? = null
        var additionalInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull for each of the three required
                // fields.
                0 -> price = tripPriceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)

                1 -> quantity = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quantity", "quantity", reader)

                2 -> interval = intervalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("interval", "interval", reader)

                3 -> note = nullableStringAdapter.fromJson(reader)
                4 -> additionalInfo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in the order price, quantity, interval, so when several fields are
        // missing the error names the first of these.
        return GarageTicket(
            price = price ?: throw Util.missingProperty("price", "price", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
            note = note,
            additionalInfo = additionalInfo,
        )
    }

    override fun toJson(writer: JsonWriter, value: GarageTicket?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("price")
        tripPriceAdapter.toJson(writer, value.price)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("interval")
        intervalAdapter.toJson(writer, value.interval)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value.note)
        writer.name("additionalInfo")
        nullableStringAdapter.toJson(writer, value.additionalInfo)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the length of "GeneratedJsonAdapter(GarageTicket)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GarageTicket").append(')')
    }
}
