/*
 * Converts CreateBookResponse to and from a JSON object, reading and writing only the "bookingId"
 * key through Moshi's String adapter.
 */
package com.cynenix.msp.book.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateBookResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateBookResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookingId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookingId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CreateBookResponse").append(')') }

  override fun fromJson(reader: JsonReader): CreateBookResponse {
    var bookingId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here instead of being kept as null. So
        // {"bookingId":null} fails with an unexpected-null error, while a missing key fails later
        // with a missing-property error.
        0 -> bookingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingId",
            "bookingId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // bookingId is still null only if the key never appeared, for example with input {}, and that
    // case throws.
    return CreateBookResponse(
        bookingId = bookingId ?: throw Util.missingProperty("bookingId", "bookingId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateBookResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingId")
    stringAdapter.toJson(writer, value_.bookingId)
    writer.endObject()
  }
}
