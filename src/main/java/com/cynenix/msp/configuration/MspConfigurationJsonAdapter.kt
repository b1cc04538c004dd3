/*
 * Converts MspConfiguration to and from JSON objects with Moshi, delegating each field to an
 * adapter obtained from the Moshi instance at construction. fromJson matches keys by their index
 * in options, keeps the last value seen for a repeated key, skips unknown keys and rejects
 * explicit nulls. Once the object ends, it throws for any missing required field, while a missing
 * features falls back to the same default as the data class. toJson writes all five fields in a
 * fixed order and refuses a null value.
 */
package com.cynenix.msp.configuration

import com.cynenix.search.MspCategoryType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MspConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MspConfiguration>() {
  /**
   * The order of these names fixes the indexes 0 to 4 matched in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "type",
      "displayName",
      "mspIconUrl",
      "features")

  /**
   * This one String adapter serves both id and displayName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val mspCategoryTypeAdapter: JsonAdapter<MspCategoryType> =
      moshi.adapter(MspCategoryType::class.java, emptySet(), "type")

  private val mspIconUrlAdapter: JsonAdapter<MspIconUrl> = moshi.adapter(MspIconUrl::class.java,
      emptySet(), "mspIconUrl")

  private val featuresAdapter: JsonAdapter<Features> = moshi.adapter(Features::class.java,
      emptySet(), "features")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("MspConfiguration").append(')')
  }

  override fun fromJson(reader: JsonReader): MspConfiguration {
    var id: String? = null
    var type: MspCategoryType? = null
    var displayName: String? = null
    var mspIconUrl: MspIconUrl? = null
    var features: Features? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options. For example, {"id":"a","extra":1} assigns
      // id, then skips both the name and the value of extra so the reader stays aligned.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> type = mspCategoryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        2 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayName", reader)
        3 -> mspIconUrl = mspIconUrlAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mspIconUrl", "mspIconUrl", reader)
        4 -> features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features",
            "features", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that never appeared throw here. features is always passed explicitly, so the
    // data class default never applies, and this fallback copy must match it.
    return MspConfiguration(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName",
            "displayName", reader),
        mspIconUrl = mspIconUrl ?: throw Util.missingProperty("mspIconUrl", "mspIconUrl",
            reader),
        features = features ?: Features(isVisibleOnMainMap = true,
            isVisibleOnTripSearch = true, isVisibleOnDiscovery = false)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MspConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    mspCategoryTypeAdapter.toJson(writer, value_.type)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("mspIconUrl")
    mspIconUrlAdapter.toJson(writer, value_.mspIconUrl)
    writer.name("features")
    featuresAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
