/*
 * Converts MultiTicket.NoTicket to and from a JSON object with the keys type, header, productName,
 * routeSections and info. fromJson matches each key by its index in options and passes the value
 * to a String adapter or a List<RouteSection> adapter taken from the Moshi instance. It builds the
 * object only after the closing brace. toJson writes the same five keys in a fixed order, and
 * every property must be present and non-null in both directions.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MultiTicket_NoTicketJsonAdapter(moshi: Moshi) :
    JsonAdapter<MultiTicket.NoTicket>() {
  /**
   * The positions here are the indices that selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type",
      "header",
      "productName",
      "routeSections",
      "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * This adapter is built once from the given Moshi, so whatever RouteSection adapter that Moshi
   * supplies handles each list element.
   */
  private val listOfRouteSectionAdapter: JsonAdapter<List<RouteSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RouteSection::class.java),
      emptySet(), "routeSections")

  /**
   * 42 is the exact length of the result: 21 for the prefix, 20 for the class name and 1 for the
   * bracket.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MultiTicket.NoTicket").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultiTicket.NoTicket {
    var type: String? = null
    var header_: String? = null
    var productName: String? = null
    var routeSections: List<RouteSection>? = null
    var info: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null for a known key
      // throws at once instead of counting as missing.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> header_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_",
            "header", reader)
        2 -> productName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName",
            "productName", reader)
        3 -> routeSections = listOfRouteSectionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("routeSections", "routeSections", reader)
        4 -> info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, so it throws here, after the whole
    // object has been consumed.
    return MultiTicket.NoTicket(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        header = header_ ?: throw Util.missingProperty("header_", "header", reader),
        productName = productName ?: throw Util.missingProperty("productName", "productName",
            reader),
        routeSections = routeSections ?: throw Util.missingProperty("routeSections",
            "routeSections", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultiTicket.NoTicket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("header")
    stringAdapter.toJson(writer, value_.header)
    writer.name("productName")
    stringAdapter.toJson(writer, value_.productName)
    writer.name("routeSections")
    listOfRouteSectionAdapter.toJson(writer, value_.routeSections)
    writer.name("info")
    stringAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
