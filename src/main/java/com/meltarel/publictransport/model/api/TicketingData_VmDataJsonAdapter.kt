/*
 * Converts TicketingData.VmData to and from a JSON object holding a string action and a nested cta
 * object. The nested object goes to whatever adapter the Moshi instance supplies for
 * TicketingData.VmData.Cta, so the rules for its own keys live there. Reading keeps both values in
 * locals and builds VmData after the object closes. Writing emits action, then cta.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TicketingData_VmDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketingData.VmData>() {
  /**
   * Index 0 selects action and 1 selects cta. Any other key gives -1 and is skipped together with
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "cta")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "action")

  private val ctaAdapter: JsonAdapter<TicketingData.VmData.Cta> =
      moshi.adapter(TicketingData.VmData.Cta::class.java, emptySet(), "cta")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TicketingData.VmData").append(')') }

  public override fun fromJson(reader: JsonReader): TicketingData.VmData {
    var action: String? = null
    var cta: TicketingData.VmData.Cta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        1 -> cta = ctaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cta", "cta", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"action":"a"} reaches this point with cta still null and throws missingProperty
    // for cta.
    return TicketingData.VmData(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        cta = cta ?: throw Util.missingProperty("cta", "cta", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: TicketingData.VmData?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, `value_`.action)
    writer.name("cta")
    ctaAdapter.toJson(writer, `value_`.cta)
    writer.endObject()
  }
}
