/*
 * Converts DeeplinkData to and from a JSON object with the keys action and cta, handing each value
 * to an adapter fetched from the Moshi instance at construction. Reading accepts unknown keys and
 * any key order, but fails on a null or absent value. Writing emits both keys in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TicketingData_DeeplinkDataJsonAdapter(moshi: Moshi
) : JsonAdapter<TicketingData.DeeplinkData>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is action and 1 is cta.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "cta")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "action")

  private val ctaAdapter: JsonAdapter<TicketingData.DeeplinkData.Cta> =
      moshi.adapter(TicketingData.DeeplinkData.Cta::class.java, kotlin.collections.emptySet(),
      "cta")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TicketingData.DeeplinkData").append(')')
    }

  override fun fromJson(reader: JsonReader): TicketingData.DeeplinkData {
    var action: String? = null
    var cta: TicketingData.DeeplinkData.Cta? = null

    reader.beginObject()
    // If a key is repeated, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        1 -> cta = ctaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cta", "cta", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-property checks run only after endObject, so {"action":"x"} is read in full and then
    // throws for cta.
    return TicketingData.DeeplinkData(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        cta = cta ?: throw Util.missingProperty("cta", "cta", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TicketingData.DeeplinkData?) {
    // Null is rejected here rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("cta")
    ctaAdapter.toJson(writer, value_.cta)
    writer.endObject()
  }
}
