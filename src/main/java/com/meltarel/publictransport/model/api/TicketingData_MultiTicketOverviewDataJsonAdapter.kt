/*
 * Converts TicketingData.MultiTicketOverviewData to and from a JSON object with keys action,
 * header and tickets. Each key has its own delegate adapter from the Moshi instance: a String
 * adapter, a Header adapter and a list adapter for MultiTicket elements. fromJson collects the
 * three values in locals while walking the object and builds the result only after endObject, so
 * every key must be present and non-null. toJson writes the keys back in that fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TicketingData_MultiTicketOverviewDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketingData.MultiTicketOverviewData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "header", "tickets")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "action")

  private val headerAdapter: JsonAdapter<Header> =
      moshi.adapter(Header::class.java, emptySet(), "header")

  /**
   * The list type is built with Types.newParameterizedType because List<MultiTicket> has no class
   * literal, so Moshi can look up an adapter that knows the element type.
   */
  private val listOfMultiTicketAdapter: JsonAdapter<List<MultiTicket>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MultiTicket::class.java),
      emptySet(), "tickets")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("TicketingData.MultiTicketOverviewData").append(')')
      }

  public override
      fun fromJson(reader: JsonReader): TicketingData.MultiTicketOverviewData {
    var action: String? = null
    var header: Header? = null
    var tickets: List<MultiTicket>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        // Errors for this key name the property header_ and the JSON key header.
        1 -> header = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "header",
            reader)
        // An empty array passes and yields an empty list; only a JSON null is rejected here.
        2 -> tickets = listOfMultiTicketAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tickets", "tickets", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TicketingData.MultiTicketOverviewData(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        header = header ?: throw Util.missingProperty("header_", "header", reader),
        tickets = tickets ?: throw Util.missingProperty("tickets", "tickets", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      `value_`: TicketingData.MultiTicketOverviewData?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, `value_`.action)
    writer.name("header")
    headerAdapter.toJson(writer, `value_`.header)
    writer.name("tickets")
    listOfMultiTicketAdapter.toJson(writer, `value_`.tickets)
    writer.endObject()
  }
}
