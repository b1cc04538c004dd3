/*
 * Converts TicketingData.VmData.Cta to and from a JSON object with keys authority, vm and source.
 * authority and source share one String adapter, while vm is read and written by the adapter Moshi
 * supplies for Vm. fromJson stores values as their keys appear, in any order, and builds the Cta
 * only after endObject. It fails when any of the three is missing or null. toJson always writes
 * the keys as authority, vm, source.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TicketingData_VmData_CtaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketingData.VmData.Cta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("authority", "vm", "source")

  /**
   * Serves both authority and source. The name argument only appears in Moshi's lookup error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "authority")

  private val vmAdapter: JsonAdapter<Vm> = moshi.adapter(Vm::class.java, emptySet(), "vm")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TicketingData.VmData.Cta").append(')') }

  public override fun fromJson(reader: JsonReader): TicketingData.VmData.Cta {
    var authority: String? = null
    var vm: Vm? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authority = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authority",
            "authority", reader)
        // The nested vm value is consumed entirely by vmAdapter before the loop moves on to the
        // next key.
        1 -> vm = vmAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vm", "vm", reader)
        2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TicketingData.VmData.Cta(
        authority = authority ?: throw Util.missingProperty("authority", "authority", reader),
        vm = vm ?: throw Util.missingProperty("vm", "vm", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: TicketingData.VmData.Cta?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authority")
    stringAdapter.toJson(writer, `value_`.authority)
    writer.name("vm")
    vmAdapter.toJson(writer, `value_`.vm)
    writer.name("source")
    stringAdapter.toJson(writer, `value_`.source)
    writer.endObject()
  }
}
