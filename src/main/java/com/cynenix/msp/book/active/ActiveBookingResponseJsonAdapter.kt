/*
 * Moshi JSON adapter that converts ActiveBookingResponse to and from a JSON object with the keys
 * bookings and incomplete. fromJson walks the object key by key and hands each value to a list or
 * boolean adapter built once from the supplied Moshi. It builds the response only after endObject.
 * toJson writes both keys in a fixed order.
 */
package com.cynenix.msp.book.active

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActiveBookingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveBookingResponse>() {

    /**
     * Index order matters: selectName returns 0 for bookings and 1 for incomplete, which matches
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookings", "incomplete")
    private val listOfActiveBookingEventAdapter: JsonAdapter<List<ActiveBookingEvent>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActiveBookingEvent::class.java), emptySet(), "bookings")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "incomplete")

    override fun toString(): String {
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("ActiveBookingResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ActiveBookingResponse {
        var bookings: List<ActiveBookingEvent>? = null
        var incomplete: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated key overwrites the earlier value. An explicit JSON null throws
                // instead of being stored.
                0 -> bookings = this.listOfActiveBookingEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookings", "bookings", reader)
                1 -> incomplete = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incomplete", "incomplete", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader positioned on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is absent, for example in {"bookings":[]}, parsing throws a
        // missing-property error instead of applying a default.
        return ActiveBookingResponse(bookings ?: throw Util.missingProperty("bookings", "bookings", reader), incomplete
            ?: throw Util.missingProperty("incomplete", "incomplete", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActiveBookingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookings")
        this.listOfActiveBookingEventAdapter.toJson(writer, value_.bookings)
        writer.name("incomplete")
        this.booleanAdapter.toJson(writer, value_.incomplete)
        writer.endObject()
    }
}
