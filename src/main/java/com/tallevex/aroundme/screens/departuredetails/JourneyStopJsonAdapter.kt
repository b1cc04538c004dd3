/*
 * Converts JourneyStop to and from a JSON object with Moshi. fromJson reads keys in any order and
 * matches each against options. It routes each value to a per-type delegate adapter and collects
 * the results in local nullables. It builds the stop only after the object closes and every
 * required key has been seen. toJson writes the nine keys back in a fixed order through the same
 * delegates, which are fetched once from the Moshi instance at construction and reused on every
 * call.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.tallevex.aroundme.models.Icon
import com.tallevex.aroundme.models.StopTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JourneyStopJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyStop>() {

  /**
   * The index of each name is its branch number in the when of fromJson; reordering this list
   * without the branches would put values into the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "arrival",
      "departure",
      "icons",
      "location",
      "name",
      "passed",
      "status",
      "platform")

  /**
   * Serves both id and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Serves both arrival and departure.
   */
  private val stopTimeAdapter: JsonAdapter<StopTime> = moshi.adapter(StopTime::class.java,
      emptySet(), "arrival")

  private val listOfIconAdapter: JsonAdapter<List<Icon>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Icon::class.java), emptySet(), "icons")

  /**
   * List<Double> holds boxed values, so the element type is Double's object class rather than the
   * primitive one.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Double::class.javaObjectType), emptySet(), "location")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "passed")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  /**
   * Same String type as stringAdapter but typed as nullable, because platform may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "platform")

  override fun toString(): String {
    // Capacity 33 is the exact length of the result: 21 characters for the prefix, 11 for the type
    // name and 1 for the closing parenthesis.
    val stringBuilder = StringBuilder(33)
    stringBuilder.append("GeneratedJsonAdapter(").append("JourneyStop").append(')')
    return stringBuilder.toString()
  }

  override fun fromJson(reader: JsonReader): JourneyStop {
    // Each property starts as null, so a null after the loop means its key never appeared.
    var id: String? = null
    var arrival: StopTime? = null
    var departure: StopTime? = null
    var icons: List<Icon>? = null
    var location: List<Double>? = null
    var name: String? = null
    var passed: Boolean? = null
    var status: Status? = null
    var platform: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any other key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with a JSON null fails at once with unexpectedNull, while an absent key
          // is caught after the loop. If a key repeats, the later value overwrites the earlier
          // one.
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          arrival = stopTimeAdapter.fromJson(reader)
          if (arrival == null) {
            throw Util.unexpectedNull("arrival", "arrival", reader)
          }
        }
        2 -> {
          departure = stopTimeAdapter.fromJson(reader)
          if (departure == null) {
            throw Util.unexpectedNull("departure", "departure", reader)
          }
        }
        3 -> {
          icons = listOfIconAdapter.fromJson(reader)
          if (icons == null) {
            throw Util.unexpectedNull("icons", "icons", reader)
          }
        }
        4 -> {
          location = listOfDoubleAdapter.fromJson(reader)
          if (location == null) {
            throw Util.unexpectedNull("location", "location", reader)
          }
        }
        5 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        6 -> {
          passed = booleanAdapter.fromJson(reader)
          if (passed == null) {
            throw Util.unexpectedNull("passed", "passed", reader)
          }
        }
        7 -> {
          status = statusAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        8 -> {
          // platform accepts a JSON null and may also be absent; in both cases it stays null.
          platform = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()

    // Required keys missing from the object fail here with missingProperty, checked in declaration
    // order, so only the first missing one is reported.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (arrival == null) {
      throw Util.missingProperty("arrival", "arrival", reader)
    }
    if (departure == null) {
      throw Util.missingProperty("departure", "departure", reader)
    }
    if (icons == null) {
      throw Util.missingProperty("icons", "icons", reader)
    }
    if (location == null) {
      throw Util.missingProperty("location", "location", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (passed == null) {
      throw Util.missingProperty("passed", "passed", reader)
    }
    if (status == null) {
      throw Util.missingProperty("status", "status", reader)
    }

    return JourneyStop(id, arrival, departure, icons, location, name, passed, status, platform)
  }

  override fun toJson(writer: JsonWriter, value_: JourneyStop?) {
    if (value_ == null) {
      // A null stop is refused here; wrapping this adapter with nullSafe() makes it emit JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as options, and platform is passed to
    // nullableStringAdapter even when it is null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("arrival")
    stopTimeAdapter.toJson(writer, value_.arrival)
    writer.name("departure")
    stopTimeAdapter.toJson(writer, value_.departure)
    writer.name("icons")
    listOfIconAdapter.toJson(writer, value_.icons)
    writer.name("location")
    listOfDoubleAdapter.toJson(writer, value_.location)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("passed")
    booleanAdapter.toJson(writer, value_.passed)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
