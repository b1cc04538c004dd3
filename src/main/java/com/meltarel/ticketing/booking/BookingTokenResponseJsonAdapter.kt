/*
 * Reads and writes BookingTokenResponse JSON under the names token and ttl. fromJson tracks in a
 * bitmask whether the defaulted ttl was read. If it was, it calls the normal constructor;
 * otherwise it calls the synthetic defaults constructor, found by reflection once and then reused
 * from a volatile field.
 */
package com.meltarel.ticketing.booking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BookingTokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookingTokenResponse>() {
  /**
   * selectName returns 0 for token and 1 for ttl, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "ttl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ttl")

  @Volatile
  private var constructorRef: Constructor<BookingTokenResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BookingTokenResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BookingTokenResponse {
      var token: String? = null
      var ttl: Int = 0
      // A set bit marks a defaulted parameter as still missing; -1 starts every bit set, so ttl
      // (bit 1) begins absent.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A JSON null for token throws here; a token that never appears is caught only after
              // the object ends.
              0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                  "token", reader)
              1 -> {
                  ttl = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttl", "ttl",
                      reader)
                  // Clearing bit 1 turns -1 into 0xfffffffd, which is exactly what the
                  // direct-constructor check below compares against.
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      if (mask0 == 0xfffffffd.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return BookingTokenResponse(
              token = token ?: throw Util.missingProperty("token", "token", reader),
              ttl = ttl
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor (slow)
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<BookingTokenResponse> = this.constructorRef ?:
              BookingTokenResponse::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // Passing mask0 with bit 1 still set makes the synthetic constructor use the default
          // 3600 for ttl; the trailing null fills the marker parameter.
          return localConstructor.newInstance(
              token ?: throw Util.missingProperty("token", "token", reader),
              ttl,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: BookingTokenResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("token")
      stringAdapter.toJson(writer, value_.token)
      writer.name("ttl")
      intAdapter.toJson(writer, value_.ttl)
      writer.endObject()
  }
}
