/*
 * Reads and writes DepartureDetailsAnalyticState as a JSON object in the layout Moshi's code
 * generation produces. fromJson matches names against options by index and tracks which properties
 * appeared in a bitmask. It then picks either the plain constructor or the defaults-aware
 * synthetic one. toJson always writes all five names, emitting null values through the nullable
 * adapters.
 */
package com.tallevex.aroundme.analytics.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DepartureDetailsAnalyticStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DepartureDetailsAnalyticState>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is lineName through 4 origin.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lineName", "stationName",
      "delayIndicator", "modeType", "origin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lineName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "delayIndicator")

  @Volatile
  private var constructorRef: Constructor<DepartureDetailsAnalyticState>? = null

  override fun toString(): String {
    // 51 is only an initial capacity for the builder.
    return buildString(51) {
      append("GeneratedJsonAdapter(").append("DepartureDetailsAnalyticState").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): DepartureDetailsAnalyticState {
    var lineName: String? = null
    var stationName: String? = null
    var delayIndicator: Boolean? = null
    var modeType: String? = null
    var origin: String? = null
    // Each bit starts set, and reading property i clears bit i; seeing only lineName and origin
    // leaves 0xffffffee.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lineName = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0; the later branches clear bits 1 to 4 the same way.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          stationName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          delayIndicator = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          modeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          origin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five low bits cleared means every property was present, so no defaults are needed.
    if (mask0 == 0xffffffe0.toInt()) {
      return DepartureDetailsAnalyticState(
          lineName = lineName,
          stationName = stationName,
          delayIndicator = delayIndicator,
          modeType = modeType,
          origin = origin
      )
    } else {
      // The synthetic constructor takes the mask so absent properties get their declared defaults.
      // It is looked up once and cached in the volatile field, and a race only repeats the lookup.
      val localConstructor: Constructor<DepartureDetailsAnalyticState> = constructorRef ?:
          DepartureDetailsAnalyticState::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // The final null fills the marker parameter that distinguishes the synthetic constructor.
      return localConstructor.newInstance(
          lineName,
          stationName,
          delayIndicator,
          modeType,
          origin,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DepartureDetailsAnalyticState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lineName")
    nullableStringAdapter.toJson(writer, value_.lineName)
    writer.name("stationName")
    nullableStringAdapter.toJson(writer, value_.stationName)
    writer.name("delayIndicator")
    nullableBooleanAdapter.toJson(writer, value_.delayIndicator)
    writer.name("modeType")
    nullableStringAdapter.toJson(writer, value_.modeType)
    writer.name("origin")
    nullableStringAdapter.toJson(writer, value_.origin)
    writer.endObject()
  }
}
