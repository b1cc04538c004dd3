/*
 * Converts ScooterSharingActiveBookingEvent to and from JSON with Moshi. Reading matches each
 * object key against a fixed option list and hands each value to either a String adapter or a
 * booking-list adapter taken from the Moshi instance. The event is built only after the closing
 * brace. Writing emits the three fields in a fixed order.
 */
package com.cynenix.scootersharing.booking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScooterSharingActiveBookingEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScooterSharingActiveBookingEvent>() {
    /**
     * The index order here defines the cases in fromJson: 0 is id, 1 is event, 2 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "event", "data")

    /**
     * Shared by the id and event fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val scooterSharingActiveBookingListAdapter: JsonAdapter<ScooterSharingActiveBookingList> = moshi.adapter<ScooterSharingActiveBookingList>(ScooterSharingActiveBookingList::class.java,
        emptySet(), "data")

    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("ScooterSharingActiveBookingEvent").append(')')
        }

    override fun fromJson(reader: JsonReader): ScooterSharingActiveBookingEvent {
        // Held as nullable locals so a key that never appeared can be told apart from one that was
        // read; if a key repeats, the last occurrence wins.
        var id: String? = null
        var event: String? = null
        var data: ScooterSharingActiveBookingList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once through unexpectedNull instead of being
                // stored.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> event = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("event", "event", reader)
                2 -> data = scooterSharingActiveBookingListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs before construction so the reader is left positioned after this object.
        reader.endObject()
        // If any of the three keys is absent from the object, a missingProperty exception is
        // thrown; there are no defaults.
        return ScooterSharingActiveBookingEvent(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          event = event ?: throw Util.missingProperty("event", "event", reader),
          data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScooterSharingActiveBookingEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("data")
        scooterSharingActiveBookingListAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
