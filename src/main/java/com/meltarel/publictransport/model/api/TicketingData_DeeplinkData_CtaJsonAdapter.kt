/*
 * Converts TicketingData.DeeplinkData.Cta to and from a JSON object with three string keys: text,
 * url and fallback. Reading matches each key against a fixed name table, decodes its value with
 * one shared String adapter, and holds the results in locals until the object closes. Only then
 * does it build the Cta. Writing emits the keys in that same order. Unknown keys are skipped, but
 * a missing or null known key stops the read with an exception.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TicketingData_DeeplinkData_CtaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketingData.DeeplinkData.Cta>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, so the branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "url", "fallback")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "text")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("TicketingData.DeeplinkData.Cta").append(')') }

  public override fun fromJson(reader: JsonReader): TicketingData.DeeplinkData.Cta {
    var text: String? = null
    var url: String? = null
    var fallback: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while an absent key only fails after the loop. A
        // repeated key overwrites the earlier value.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> fallback = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fallback",
            "fallback", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TicketingData.DeeplinkData.Cta(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        fallback = fallback ?: throw Util.missingProperty("fallback", "fallback", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: TicketingData.DeeplinkData.Cta?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, `value_`.text)
    writer.name("url")
    stringAdapter.toJson(writer, `value_`.url)
    writer.name("fallback")
    stringAdapter.toJson(writer, `value_`.fallback)
    writer.endObject()
  }
}
