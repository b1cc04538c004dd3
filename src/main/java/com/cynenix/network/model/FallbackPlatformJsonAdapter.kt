/*
 * Converts FallbackPlatform to and from a JSON object with Moshi, using one String adapter for
 * both fields. fromJson matches each key against a fixed options table and keeps each value in a
 * nullable local. It builds the object only after the closing brace, so a missing field fails with
 * a path-bearing error. toJson writes both names in a fixed order.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FallbackPlatformJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FallbackPlatform>() {
  /**
   * The indexes map to the when branches in fromJson: 0 is appUrl and 1 is storeUrl, so reordering
   * this list breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appUrl", "storeUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appUrl")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FallbackPlatform").append(')')
  }

  override fun fromJson(reader: JsonReader): FallbackPlatform {
    var appUrl: String? = null
    var storeUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl",
            "appUrl", reader)
        1 -> storeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeUrl",
            "storeUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key present with a JSON null already threw unexpectedNull inside the loop; a key never
    // seen throws missingProperty here.
    return FallbackPlatform(
        appUrl = appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader),
        storeUrl = storeUrl ?: throw Util.missingProperty("storeUrl", "storeUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FallbackPlatform?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appUrl")
    stringAdapter.toJson(writer, value_.appUrl)
    writer.name("storeUrl")
    stringAdapter.toJson(writer, value_.storeUrl)
    writer.endObject()
  }
}
