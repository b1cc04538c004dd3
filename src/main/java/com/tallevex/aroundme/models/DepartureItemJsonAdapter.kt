/*
 * Converts DepartureItem to and from a JSON object with seven required keys. Nested values go to
 * adapters for String, List of Icon, DepartureLine, Status and StopTime, each fetched once from
 * Moshi at construction. fromJson collects each key into a nullable local in whatever order it
 * arrives and skips unknown keys. It builds the item only after the object ends, so an explicit
 * null and a missing key fail at different points. toJson writes all seven keys in a fixed order.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DepartureItemJsonAdapter(moshi: Moshi) : JsonAdapter<DepartureItem>() {
  /**
   * The order of this list fixes the indices that selectName returns, from headsign as 0 to
   * vehicleType as 6. Reordering it means the when branches must be reordered too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headsign", "icons", "journeyId",
      "line", "status", "time", "vehicleType")

  /**
   * One adapter serves all three string fields: headsign, journeyId and vehicleType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headsign")

  /**
   * Types.newParameterizedType builds the List of Icon type at runtime, because a plain class
   * literal would lose the element type.
   */
  private val listOfIconAdapter: JsonAdapter<List<Icon>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java), emptySet(),
      "icons")

  private val departureLineAdapter: JsonAdapter<DepartureLine> =
      moshi.adapter(DepartureLine::class.java, emptySet(), "line")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  private val stopTimeAdapter: JsonAdapter<StopTime> = moshi.adapter(StopTime::class.java,
      emptySet(), "time")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DepartureItem").append(')') }

  override fun fromJson(reader: JsonReader): DepartureItem {
    var headsign: String? = null
    var icons: List<Icon>? = null
    var journeyId: String? = null
    var line: DepartureLine? = null
    var status: Status? = null
    var time: StopTime? = null
    var vehicleType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> headsign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headsign",
            "headsign", reader)
        // A null icons value throws, but an empty array is accepted as an empty list.
        1 -> icons = listOfIconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icons",
            "icons", reader)
        2 -> journeyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyId",
            "journeyId", reader)
        3 -> line = departureLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line",
            "line", reader)
        4 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        5 -> time = stopTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        6 -> vehicleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleType",
            "vehicleType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be skipped, or the next hasNext call would land on
          // the unread value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body with every key except time reaches this point with time still null. It
    // then throws missingProperty for time, after the whole object has been consumed.
    return DepartureItem(
        headsign = headsign ?: throw Util.missingProperty("headsign", "headsign", reader),
        icons = icons ?: throw Util.missingProperty("icons", "icons", reader),
        journeyId = journeyId ?: throw Util.missingProperty("journeyId", "journeyId", reader),
        line = line ?: throw Util.missingProperty("line", "line", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader),
        vehicleType = vehicleType ?: throw Util.missingProperty("vehicleType", "vehicleType", reader)
    )
  }

  /**
   * A null value is refused here as well; nullSafe is the way to write a nullable DepartureItem.
   */
  override fun toJson(writer: JsonWriter, value: DepartureItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headsign")
    stringAdapter.toJson(writer, value.headsign)
    writer.name("icons")
    listOfIconAdapter.toJson(writer, value.icons)
    writer.name("journeyId")
    stringAdapter.toJson(writer, value.journeyId)
    writer.name("line")
    departureLineAdapter.toJson(writer, value.line)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("time")
    stopTimeAdapter.toJson(writer, value.time)
    writer.name("vehicleType")
    stringAdapter.toJson(writer, value.vehicleType)
    writer.endObject()
  }
}
