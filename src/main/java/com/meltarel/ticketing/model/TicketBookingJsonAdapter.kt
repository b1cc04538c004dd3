/*
 * Reads and writes a TicketBooking as a JSON object with an id string and a tickets list, using
 * String and List<Ticket> adapters built once from the Moshi instance. Both names are required, so
 * fromJson gathers them into locals and constructs the booking directly, with no defaults
 * handling. toJson writes them back in the same order.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for JSON that represents instances of the [TicketBooking] class.
 */
class TicketBookingJsonAdapter(moshi: Moshi) : JsonAdapter<TicketBooking>() {

    /**
     * The set of fields in JSON that must be matched while reading and that will be written to
     * JSON.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "tickets")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val listOfTicketAdapter: JsonAdapter<List<Ticket>> =
            moshi.adapter<List<Ticket>>(
                    Types.newParameterizedType(
                            List::class.java,
                            Ticket::class.java
                    ), emptySet(), "tickets")

    override fun fromJson(reader: JsonReader): TicketBooking {
        var id: String? = null
        var tickets: List<Ticket>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for either name throws unexpectedNull, while an absent
                // name throws missingProperty once the object is read.
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> tickets = listOfTicketAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tickets", "tickets", reader)
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields in the payload
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TicketBooking(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                tickets = tickets ?: throw Util.missingProperty("tickets", "tickets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TicketBooking?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("tickets")
        listOfTicketAdapter.toJson(writer, value.tickets)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(capacity = 35) {
        append("GeneratedJsonAdapter(")
        append("TicketBooking")
        append(')')
    }
}
