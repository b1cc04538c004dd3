/*
 * Reads and writes CarSharingActiveBookingEvent as a JSON object with keys id, event and data.
 * fromJson collects each known key into a nullable local, skips unknown keys, and builds the event
 * only after the object closes, so key order does not matter. toJson writes the three keys in a
 * fixed order.
 */
package com.cynenix.carsharing.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CarSharingActiveBookingEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CarSharingActiveBookingEvent>() {
  /**
   * The positions here are the values selectName returns: 0 for id, 1 for event, 2 for data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "event",
      "data"
  )

  /**
   * One string adapter serves both the id and the event fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val carSharingActiveBookingListAdapter: JsonAdapter<CarSharingActiveBookingList> =
      moshi.adapter(CarSharingActiveBookingList::class.java, emptySet(), "data")

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("CarSharingActiveBookingEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): CarSharingActiveBookingEvent {
    var id_: String? = null
    var event_: String? = null
    var data_: CarSharingActiveBookingList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails at once; a key that never appears is caught later by
        // missingProperty.
        0 -> id_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> event_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
            "event", reader)
        2 -> data_ = this.carSharingActiveBookingListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, since each occurrence overwrites the local.
    var result: CarSharingActiveBookingEvent = CarSharingActiveBookingEvent(
        id = id_ ?: throw Util.missingProperty("id", "id", reader),
        event = event_ ?: throw Util.missingProperty("event", "event", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader))
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CarSharingActiveBookingEvent?) {
    // Null is rejected rather than written; callers that need null output wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("event")
    this.stringAdapter.toJson(writer, value_.event)
    writer.name("data")
    this.carSharingActiveBookingListAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
