/*
 * Converts a DeeplinkCta to and from a JSON object whose five string keys match the class
 * properties. fromJson matches each key against a prebuilt options table, keeps the latest value
 * per key and builds the object only after the closing brace, so every key must be present and
 * non-null, while unknown keys are skipped. toJson writes all five keys in a fixed order through
 * one shared String adapter.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

@Suppress("unused")
public class MultiTicketCta_DeeplinkCtaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MultiTicketCta.DeeplinkCta>() {
  /**
   * The index order here must match the when branches in fromJson: type is 0 and fallback is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "title", "url",
      "fallback")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The capacity of 48 is the exact length: a 21-character prefix, the 26-character class name and
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MultiTicketCta.DeeplinkCta").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultiTicketCta.DeeplinkCta {
    var type: String? = null
    var text: String? = null
    var title: String? = null
    var url: String? = null
    var fallback: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for a known key throws at once, while a repeated key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        4 -> fallback = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fallback",
            "fallback", reader)
        -1 -> {
         // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here means its key never appeared in the object, which throws a
    // missing-property error naming that key.
    return MultiTicketCta.DeeplinkCta(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        fallback = fallback ?: throw Util.missingProperty("fallback", "fallback", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultiTicketCta.DeeplinkCta?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, whatever order they had when read.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("fallback")
    stringAdapter.toJson(writer, value_.fallback)
    writer.endObject()
  }
}
