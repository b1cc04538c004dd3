/*
 * Converts BooleanValueRequest to and from a JSON object whose only recognised key is value, and
 * hands the boolean itself to Moshi's built-in adapter. Reading and writing are independent of
 * each other and keep no state beyond the adapters built in the constructor.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BooleanValueRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BooleanValueRequest>() {
  private val options: Options = Options.of("value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "value")

  /**
   * Capacity 41 is the 21-character prefix, 19 for the class name and one closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BooleanValueRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): BooleanValueRequest? {
    var value__: kotlin.Boolean? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null is rejected here, and a repeated key overwrites, so the last one wins.
        0 -> value__ = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves this null, so it throws here.
    return BooleanValueRequest(value__ ?: throw Util.missingProperty("value__", "value", reader))
  }

  override fun toJson(writer: JsonWriter, value_: BooleanValueRequest?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    booleanAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
