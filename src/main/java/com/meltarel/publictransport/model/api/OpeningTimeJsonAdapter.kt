/*
 * Reads and writes OpeningTime as a JSON object with the keys startDay, endDay, startTime and
 * endTime. fromJson walks the object once, dispatches each key by its index in options and skips
 * unknown keys. It then checks that the three required strings were seen. toJson always writes all
 * four keys, and endDay is written as null when it is absent.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OpeningTimeJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "startDay",
      "endDay",
      "startTime",
      "endTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDay")

  /**
   * endDay has its own nullable adapter, so an explicit JSON null is accepted on read and written
   * back without an exception.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "endDay")

  /**
   * 33 is the exact length of the result: 21 for the prefix, 11 for OpeningTime and 1 for the
   * bracket.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OpeningTime").append(')')
  }

  public override fun fromJson(reader: JsonReader): OpeningTime {
    var startDay: String? = null
    var endDay: String? = null
    var startTime: String? = null
    var endTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> startDay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDay",
            "startDay", reader)
        // There is no null check here, so a JSON null and an absent key both leave endDay null.
        1 -> endDay = nullableStringAdapter.fromJson(reader)
        2 -> startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        3 -> endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
            "endTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpeningTime(
        startDay = startDay ?: throw Util.missingProperty("startDay", "startDay", reader),
        endDay = endDay,
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader)
    )
  }

  /**
   * Only the OpeningTime as a whole must be non-null; a null endDay inside it is fine.
   */
  public override fun toJson(writer: JsonWriter, value_: OpeningTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startDay")
    stringAdapter.toJson(writer, value_.startDay)
    writer.name("endDay")
    nullableStringAdapter.toJson(writer, value_.endDay)
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.endObject()
  }
}
