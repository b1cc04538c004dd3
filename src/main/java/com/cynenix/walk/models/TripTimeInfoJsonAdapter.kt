/*
 * Converts TripTimeInfo to and from a JSON object with scheduledTime, which is required, and
 * actualTime, which may be null. Both adapters come from Moshi for ZonedDateTime, so how a time is
 * formatted depends on whichever adapter that Moshi instance provides.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class TripTimeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TripTimeInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scheduledTime", "actualTime")

  /**
   * This adapter is used only where null must be rejected.
   */
  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "scheduledTime")

  /**
   * The same type is looked up again and typed as nullable, for actualTime.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "actualTime")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TripTimeInfo").append(')')
  }

  public override fun fromJson(reader: JsonReader): TripTimeInfo {
    var scheduledTime: ZonedDateTime? = null
    var actualTime: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for scheduledTime throws at once.
          scheduledTime = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduledTime", "scheduledTime", reader)
        }
        1 -> {
          // Both an explicit null and an absent key leave actualTime null, with no error.
          actualTime = nullableZonedDateTimeAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only scheduledTime is checked for absence; if it was never read, missingProperty throws.
    return TripTimeInfo(
        scheduledTime = scheduledTime ?: throw Util.missingProperty("scheduledTime", "scheduledTime", reader),
        actualTime = actualTime
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TripTimeInfo?): Unit {
    // Null input is rejected; use nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheduledTime")
    zonedDateTimeAdapter.toJson(writer, value_.scheduledTime)
    writer.name("actualTime")
    // actualTime may be null, so it goes through the nullable adapter.
    nullableZonedDateTimeAdapter.toJson(writer, value_.actualTime)
    writer.endObject()
  }
}
