/*
 * Converts TicketData to and from a JSON object with six keys, handing each value to a nested
 * adapter obtained from Moshi. While reading, a bit mask records whether the two defaultable
 * properties, renderer and trackingProperties, appeared. If both appeared, the public constructor
 * is called directly; otherwise a synthetic constructor, found by reflection, takes the mask so
 * that the absent properties get their defaults. The other four properties must be present and
 * non-null, or reading throws.
 */
package com.meltarel.ticketing.model

import com.cynenix.msp.book.model.TrackingProperties
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TicketData>() {
  /**
   * The index of each name here is the value selectName returns, so this order must stay in step
   * with the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("renderer", "meta",
      "rendererOptions", "ticket", "ticketListItem", "trackingProperties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "renderer")

  private val ticketDataMetaAdapter: JsonAdapter<TicketDataMeta> =
      moshi.adapter(TicketDataMeta::class.java, emptySet(), "meta")

  private val rendererOptionsAdapter: JsonAdapter<RendererOptions> =
      moshi.adapter(RendererOptions::class.java, emptySet(), "rendererOptions")

  private val ticketContentAdapter: JsonAdapter<TicketContent> =
      moshi.adapter(TicketContent::class.java, emptySet(), "ticket")

  private val ticketListItemContentAdapter: JsonAdapter<TicketListItemContent> =
      moshi.adapter(TicketListItemContent::class.java, emptySet(), "ticketListItem")

  private val nullableTrackingPropertiesAdapter: JsonAdapter<TrackingProperties> =
      moshi.adapter(TrackingProperties::class.java, emptySet(), "trackingProperties")

  /**
   * Caches the synthetic constructor after its first reflective lookup; concurrent first reads may
   * each look it up and store it, and any stored result is usable.
   */
  @Volatile
  private var constructorRef: Constructor<TicketData>? = null

  /**
   * Capacity 32 is the exact length of the result: 21 characters for the prefix, 10 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("TicketData").append(')')
  }

  override fun fromJson(reader: JsonReader): TicketData {
    var renderer: String? = null
    var meta: TicketDataMeta? = null
    var rendererOptions: RendererOptions? = null
    var ticket: TicketContent? = null
    var ticketListItem: TicketListItemContent? = null
    var trackingProperties: TrackingProperties? = null
    // All bits start set; bit 0 is cleared once renderer is read and bit 5 once trackingProperties
    // is read, and a bit still set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          renderer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("renderer",
              "renderer", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> meta = ticketDataMetaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta",
            "meta", reader)
        2 -> rendererOptions = rendererOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rendererOptions", "rendererOptions", reader)
        3 -> ticket = ticketContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket",
            "ticket", reader)
        4 -> ticketListItem = ticketListItemContentAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ticketListItem", "ticketListItem", reader)
        5 -> {
          // An explicit JSON null is accepted here and still clears bit 5, so it yields null
          // rather than the default.
          trackingProperties = nullableTrackingPropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffde is every bit except 0 and 5, so this branch runs only when both defaultable keys
    // were read; for example, omitting trackingProperties leaves mask0 at 0xfffffffe and takes the
    // reflective path.
    return if (mask0 == 0xffffffde.toInt()) {
      TicketData(
          renderer = renderer as String,
          meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
          rendererOptions = rendererOptions ?: throw Util.missingProperty("rendererOptions",
              "rendererOptions", reader),
          ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
          ticketListItem = ticketListItem ?: throw Util.missingProperty("ticketListItem",
              "ticketListItem", reader),
          trackingProperties = trackingProperties
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TicketData> =
      this.constructorRef ?: TicketData::class.java.getDeclaredConstructor(String::class.java,
          TicketDataMeta::class.java, RendererOptions::class.java, TicketContent::class.java,
          TicketListItemContent::class.java, TrackingProperties::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to default, so renderer may be passed as
      // null while its bit is still set; the four required properties are checked first and throw
      // if absent.
      localConstructor.newInstance(
          renderer,
          meta ?: throw Util.missingProperty("meta", "meta", reader),
          rendererOptions ?: throw Util.missingProperty("rendererOptions", "rendererOptions",
              reader),
          ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
          ticketListItem ?: throw Util.missingProperty("ticketListItem", "ticketListItem", reader),
          trackingProperties,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TicketData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as the options list, including trackingProperties,
    // whose possibly null value goes to the nullable adapter.
    writer.beginObject()
    writer.name("renderer")
    stringAdapter.toJson(writer, value_.renderer)
    writer.name("meta")
    ticketDataMetaAdapter.toJson(writer, value_.meta)
    writer.name("rendererOptions")
    rendererOptionsAdapter.toJson(writer, value_.rendererOptions)
    writer.name("ticket")
    ticketContentAdapter.toJson(writer, value_.ticket)
    writer.name("ticketListItem")
    ticketListItemContentAdapter.toJson(writer, value_.ticketListItem)
    writer.name("trackingProperties")
    nullableTrackingPropertiesAdapter.toJson(writer, value_.trackingProperties)
    writer.endObject()
  }
}
