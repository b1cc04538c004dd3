/*
 * Converts PublicTransportActiveBookingEvent to and from a JSON object with the fields "id",
 * "event" and "data". fromJson gathers each field into a nullable local as names arrive in any
 * order and rejects explicit nulls at once. After the object ends, it checks that all three were
 * present before building the event. toJson writes the three fields in a fixed order.
 */
package com.meltarel.ticketing.model.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * PublicTransportActiveBookingEvent JSON Adapter
 *
 */
class PublicTransportActiveBookingEventJsonAdapter(moshi: Moshi) : JsonAdapter<PublicTransportActiveBookingEvent>() {

    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering these strings means changing the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "event", "data")

    /**
     * One String adapter is reused for both id and event.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val activeTicketBookingsAdapter: JsonAdapter<ActiveTicketBookings> = moshi.adapter(
        ActiveTicketBookings::class.java,
        emptySet(),
        "data"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PublicTransportActiveBookingEvent)"

    override fun fromJson(reader: JsonReader): PublicTransportActiveBookingEvent {
        var id: String? = null
        var event: String? = null
        var data: ActiveTicketBookings? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    event = stringAdapter.fromJson(reader)
                    if (event == null) {
                        throw Util.unexpectedNull("event", "event", reader)
                    }
                }
                2 -> {
                    // The nested object goes through the ActiveTicketBookings adapter, so a
                    // missing or null "content" inside it fails the whole event.
                    data = activeTicketBookingsAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"event":"e","data":{"content":[]}} gets through the loop but fails here, since
        // id was never set.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (event == null) {
            throw Util.missingProperty("event", "event", reader)
        }
        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }

        return PublicTransportActiveBookingEvent(
            id,
            event,
            data
        )
    }

    override fun toJson(writer: JsonWriter, value_: PublicTransportActiveBookingEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("data")
        activeTicketBookingsAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
