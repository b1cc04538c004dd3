/*
 * Reads and writes ActiveTicketBookings as a JSON object whose only known field, "content", holds
 * the booking array. Parsing of that array goes to whatever adapter the Moshi instance resolves
 * for List<TicketBooking>. Unknown fields are skipped, and a null or absent "content" ends parsing
 * with an exception.
 */
package com.meltarel.ticketing.model.ticket

import com.meltarel.ticketing.model.TicketBooking
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ActiveTicketBookings JSON Adapter
 *
 */
class ActiveTicketBookingsJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveTicketBookings>() {

    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val listOfTicketBookingAdapter = moshi.adapter<List<TicketBooking>>(
    Types.newParameterizedType(
        List::class.java,
        TicketBooking::class.java
        ),
        emptySet(),
        "bookings"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ActiveTicketBookings)"

    override fun fromJson(reader: JsonReader): ActiveTicketBookings {
        var bookings: List<TicketBooking>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "content" and -1 for any other name; if "content" appears
            // twice, the later list replaces the earlier one. Example: {"content":[],"x":1} yields
            // an empty booking list and skips x.
            when (reader.selectName(options)) {
                0 -> {
                    bookings = listOfTicketBookingAdapter.fromJson(reader)
                    if (bookings == null) {
                        throw Util.unexpectedNull("bookings", "content", reader)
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

        // Checked only after endObject, once the whole object has been consumed; an empty array is
        // not null and passes.
        if (bookings == null) {
            throw Util.missingProperty("bookings", "content", reader)
        }

        return ActiveTicketBookings(
            bookings
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActiveTicketBookings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        // The "content" name is written even for an empty list, so output read back by fromJson
        // does not hit missingProperty.
        listOfTicketBookingAdapter.toJson(writer, value_.bookings)
        writer.endObject()
    }
}
