/*
 * Reads and writes LegIntermediateStop as a JSON object for Moshi, delegating each property to an
 * adapter taken from the Moshi instance passed to the constructor. fromJson walks the object's
 * names, matching them by index against options, and keeps the values in nullable locals; required
 * properties are checked only after the object closes. toJson writes the six properties in a fixed
 * order. The two TripTimeInfo properties share one adapter, and the two platform strings share
 * another.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class LegIntermediateStopJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegIntermediateStop>() {

  /**
   * The order of these names sets the indices that selectName returns and that the when branches
   * in fromJson match, so reordering one without the other sends values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stop", "arrivalTime",
      "departureTime", "scheduledPlatform", "actualPlatform", "cancelled")

  private val stopAdapter: JsonAdapter<Stop> = moshi.adapter(Stop::class.java, emptySet(), "stop")

  private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> =
      moshi.adapter(TripTimeInfo::class.java, emptySet(), "arrivalTime")

  /**
   * This adapter yields null for a JSON null, so either platform may be null without an error, and
   * an absent platform also stays null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "scheduledPlatform")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "cancelled")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LegIntermediateStop").append(')')
  }

  override fun fromJson(reader: JsonReader): LegIntermediateStop {
    var stop: Stop? = null
    var arrivalTime: TripTimeInfo? = null
    var departureTime: TripTimeInfo? = null
    var scheduledPlatform: String? = null
    var actualPlatform: String? = null
    // Null here means the name has not been read yet; if a name appears twice, the later value
    // overwrites the earlier one.
    var cancelled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required property fails right away, before the end of the
          // object is reached.
          stop = stopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stop", "stop", reader)
        }
        1 -> {
          arrivalTime = tripTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrivalTime", "arrivalTime",
              reader)
        }
        2 -> {
          departureTime = tripTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departureTime",
              "departureTime", reader)
        }
        3 -> {
          scheduledPlatform = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          actualPlatform = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          cancelled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancelled", "cancelled", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next name, so the loop can carry
          // on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required property that never appeared fails here; for example, an object holding only stop
    // throws for arrivalTime.
    return LegIntermediateStop(
        stop = stop ?: throw Util.missingProperty("stop", "stop", reader),
        arrivalTime = arrivalTime ?: throw Util.missingProperty("arrivalTime", "arrivalTime", reader),
        departureTime = departureTime ?: throw Util.missingProperty("departureTime", "departureTime", reader),
        scheduledPlatform = scheduledPlatform,
        actualPlatform = actualPlatform,
        cancelled = cancelled ?: throw Util.missingProperty("cancelled", "cancelled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LegIntermediateStop?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stop")
    stopAdapter.toJson(writer, value_.stop)
    writer.name("arrivalTime")
    tripTimeInfoAdapter.toJson(writer, value_.arrivalTime)
    writer.name("departureTime")
    tripTimeInfoAdapter.toJson(writer, value_.departureTime)
    writer.name("scheduledPlatform")
    nullableStringAdapter.toJson(writer, value_.scheduledPlatform)
    writer.name("actualPlatform")
    nullableStringAdapter.toJson(writer, value_.actualPlatform)
    writer.name("cancelled")
    booleanAdapter.toJson(writer, value_.cancelled)
    writer.endObject()
  }
}
