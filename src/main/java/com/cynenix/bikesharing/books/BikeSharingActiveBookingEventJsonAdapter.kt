/*
 * Converts BikeSharingActiveBookingEvent to and from JSON with Moshi. Reading walks the object's
 * keys once and matches each one against a fixed option table. It collects the three fields into
 * locals before it builds the event. Writing emits the same three keys in a fixed order. The field
 * adapters are resolved from the Moshi instance once, at construction, and reused on every call.
 */
package com.cynenix.bikesharing.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class BikeSharingActiveBookingEventJsonAdapter(moshi: Moshi) : JsonAdapter<BikeSharingActiveBookingEvent>() {
    /**
     * The positions here are the indexes that selectName returns, so the when branches 0, 1 and 2
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "event", "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val bikeSharingActiveBookingListAdapter: JsonAdapter<BikeSharingActiveBookingList> =
            moshi.adapter(BikeSharingActiveBookingList::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(BikeSharingActiveBookingEvent)"

    override fun fromJson(reader: JsonReader): BikeSharingActiveBookingEvent {
        var id: String? = null
        var event: String? = null
        var data: BikeSharingActiveBookingList? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null fails here. A repeated key overwrites
                    // the earlier value, so the last value wins.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                }
                2 -> {
                    data = bikeSharingActiveBookingListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absence is checked only after the whole object is consumed, so a missing key is reported
        // as missing rather than as null.
        reader.endObject()

        return BikeSharingActiveBookingEvent(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                event = event ?: throw Util.missingProperty("event", "event", reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BikeSharingActiveBookingEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("data")
        bikeSharingActiveBookingListAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
