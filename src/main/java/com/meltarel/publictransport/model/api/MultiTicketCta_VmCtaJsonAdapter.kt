/*
 * Converts a VmCta to and from a JSON object with the keys type, text, vm and source. The three
 * string fields share one String adapter, while vm goes through an adapter that Moshi supplies for
 * Vm, so the shape of that value is decided there. Reading collects values in any key order, skips
 * unknown keys and builds the object after the closing brace, failing if any key is null or
 * absent.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress("unused")
public class MultiTicketCta_VmCtaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MultiTicketCta.VmCta>() {
  /**
   * Positions 0 to 3 here are the selectName results matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "vm", "source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val vmAdapter: JsonAdapter<Vm> = moshi.adapter(Vm::class.java, emptySet(), "vm")

  /**
   * 42 is the exact length: a 21-character prefix, the 20-character class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MultiTicketCta.VmCta").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultiTicketCta.VmCta {
    var type: String? = null
    var text: String? = null
    var vm: Vm? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        // A null or failing vm aborts the whole read, so no partial object is ever returned.
        2 -> vm = vmAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vm", "vm", reader)
        3 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        -1 -> {
         // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the entire unknown value, including nested objects or arrays, so
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MultiTicketCta.VmCta(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        vm = vm ?: throw Util.missingProperty("vm", "vm", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultiTicketCta.VmCta?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("vm")
    vmAdapter.toJson(writer, value_.vm)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
