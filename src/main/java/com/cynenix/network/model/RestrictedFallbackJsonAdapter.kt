/*
 * Converts RestrictedFallback to and from a JSON object whose only known key is android, passing
 * the nested value to the Moshi adapter for FallbackPlatform. Reading requires that key with a
 * non-null value; writing always emits it.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class RestrictedFallbackJsonAdapter(moshi: Moshi) : JsonAdapter<RestrictedFallback>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val fallbackPlatformAdapter: JsonAdapter<FallbackPlatform> =
      moshi.adapter(FallbackPlatform::class.java, emptySet(), "android")

  /**
   * The capacity 40 is the exact result length: 21 for the prefix, 18 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(")
      append("RestrictedFallback")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RestrictedFallback {
    var android: FallbackPlatform? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with a data error, and if the key repeats, the last
        // value wins.
        0 -> android = fallbackPlatformAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "android", "android", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing android key arrives here as null and is reported as a missing property, so every
    // parsed instance holds a platform.
    return RestrictedFallback(
        android = android ?: throw Util.missingProperty("android", "android", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestrictedFallback?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    fallbackPlatformAdapter.toJson(writer, value_.android)
    writer.endObject()
  }
}
