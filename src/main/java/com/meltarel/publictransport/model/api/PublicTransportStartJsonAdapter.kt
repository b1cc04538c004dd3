/*
 * Reads and writes PublicTransportStart as a JSON object with two required members: "pTDeparture",
 * an object handled by a TripTimeInfo adapter from Moshi, and "pTStationName", a string. Parsing
 * keeps nullable locals, fails at once on an explicit null, and after the object ends fails on any
 * member that was never present. Writing emits both members in declaration order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PublicTransportStartJsonAdapter(moshi: Moshi) : JsonAdapter<PublicTransportStart>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pTDeparture", "pTStationName")

  /**
   * The TripTimeInfo adapter comes from the same Moshi instance, so nested parsing and writing
   * follow whatever adapter that instance holds for the type.
   */
  private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> = moshi.adapter(TripTimeInfo::class.java, emptySet(),
      "pTDeparture")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pTStationName")

  override fun toString(): String {
    return buildString(42) {
        append("GeneratedJsonAdapter(").append("PublicTransportStart").append(')') }
  }

  override fun fromJson(reader: JsonReader): PublicTransportStart {
    var pTDeparture: TripTimeInfo? = null
    var pTStationName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A nested object is parsed in full here; {"pTDeparture":null} throws through
          // unexpectedNull.
          pTDeparture = tripTimeInfoAdapter.fromJson(reader)
          if (pTDeparture == null) {
            throw Util.unexpectedNull("pTDeparture", "pTDeparture", reader)
          }
        }
        1 -> {
          pTStationName = stringAdapter.fromJson(reader)
          if (pTStationName == null) {
            throw Util.unexpectedNull("pTStationName", "pTStationName", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key, so unexpected
          // members are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An input such as {"pTStationName":"A"} ends the loop with pTDeparture unset and fails here.
    if (pTDeparture == null) {
      throw Util.missingProperty("pTDeparture", "pTDeparture", reader)
    }
    if (pTStationName == null) {
      throw Util.missingProperty("pTStationName", "pTStationName", reader)
    }
    return PublicTransportStart(
        pTDeparture = pTDeparture,
        pTStationName = pTStationName
    )
  }

  /**
   * A null value is rejected; otherwise the nested object is written before the station name.
   */
  override fun toJson(writer: JsonWriter, value_: PublicTransportStart?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pTDeparture")
    tripTimeInfoAdapter.toJson(writer, value_.pTDeparture)
    writer.name("pTStationName")
    stringAdapter.toJson(writer, value_.pTStationName)
    writer.endObject()
  }
}
