/*
 * Converts IconUrl to and from a JSON object. Each key is matched against a fixed option table,
 * and string values go to adapters that are fetched from Moshi once, when the adapter is built.
 * fromJson collects values into locals and builds the object only after the whole JSON object is
 * read, so the order of keys in the input does not matter.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconUrlJsonAdapter(moshi: Moshi) : JsonAdapter<IconUrl>() {
  /**
   * selectName returns the position of the key in this list, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iconUrl", "mapMarkerUrl",
      "breadcrumbIconUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iconUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mapMarkerUrl")

  override fun toString(): String = "GeneratedJsonAdapter(${"IconUrl"})"

  override fun fromJson(reader: JsonReader): IconUrl {
    var iconUrl: String? = null
    var mapMarkerUrl: String? = null
    var breadcrumbIconUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for iconUrl throws here, while a missing key is caught after the
        // loop by missingProperty.
        0 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
            "iconUrl", reader)
        // For the optional fields, a JSON null and a missing key both leave the value null. A
        // repeated key keeps its last value.
        1 -> mapMarkerUrl = nullableStringAdapter.fromJson(reader)
        2 -> breadcrumbIconUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IconUrl(
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        mapMarkerUrl = mapMarkerUrl,
        breadcrumbIconUrl = breadcrumbIconUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: IconUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("mapMarkerUrl")
    nullableStringAdapter.toJson(writer, value_.mapMarkerUrl)
    writer.name("breadcrumbIconUrl")
    nullableStringAdapter.toJson(writer, value_.breadcrumbIconUrl)
    writer.endObject()
  }
}
