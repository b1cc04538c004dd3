/*
 * Reads and writes HTMLPreRenderedTicketData as a JSON object with five keys, giving each field to
 * an adapter obtained from Moshi. While reading, mask0 records whether trackingProperties
 * appeared. If it did, the primary constructor is called; otherwise a constructor found by
 * reflection is invoked with the mask, so Kotlin applies the null default. The other four fields
 * are required: a JSON null fails at once, and an absent key fails after the object is closed.
 * Writing names the five keys in declaration order.
 */
package com.meltarel.ticketing.model

import com.cynenix.msp.book.model.TrackingProperties
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HTMLPreRenderedTicketDataJsonAdapter(moshi: Moshi) : JsonAdapter<HTMLPreRenderedTicketData>() {

    @Volatile
    private var constructorRef: Constructor<HTMLPreRenderedTicketData>? = null

    /**
     * Positions in this list are the branch numbers in fromJson, so reordering the keys means
     * renumbering the when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "rendererOptions", "ticket", "ticketListItem", "trackingProperties")

    private val ticketDataMetaAdapter: JsonAdapter<TicketDataMeta> = moshi.adapter(TicketDataMeta::class.java, emptySet(), "meta")
    private val rendererOptionsAdapter: JsonAdapter<HTMLPreRenderedOptions> = moshi.adapter(HTMLPreRenderedOptions::class.java, emptySet(), "rendererOptions")
    private val ticketAdapter: JsonAdapter<HTMLPreRenderedTicketContent> = moshi.adapter(HTMLPreRenderedTicketContent::class.java, emptySet(), "ticket")
    private val ticketListItemContentAdapter: JsonAdapter<TicketListItemContent> = moshi.adapter(TicketListItemContent::class.java, emptySet(), "ticketListItem")
    private val trackingPropertiesAdapter: JsonAdapter<TrackingProperties?> = moshi.adapter(TrackingProperties::class.java, emptySet(), "trackingProperties")

    override fun fromJson(reader: JsonReader): HTMLPreRenderedTicketData {
        var meta: TicketDataMeta? = null
        var rendererOptions: HTMLPreRenderedOptions? = null
        var ticket: HTMLPreRenderedTicketContent? = null
        var ticketListItem: TicketListItemContent? = null
        var trackingProperties: TrackingProperties? = null
        // A bit set to 1 marks a parameter that should take its default. Bit 4 (0x10) is the fifth
        // parameter, trackingProperties, and no other bit is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    meta = ticketDataMetaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                }
                1 -> {
                    rendererOptions = rendererOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rendererOptions", "rendererOptions", reader)
                }
                2 -> {
                    ticket = ticketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket", reader)
                }
                3 -> {
                    ticketListItem = ticketListItemContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketListItem", "ticketListItem", reader)
                }
                4 -> {
                    // Unlike the required fields, a JSON null is accepted here and yields null.
                    trackingProperties = trackingPropertiesAdapter.fromJson(reader)
                    // Clearing bit 4 marks trackingProperties as supplied, even when its value was
                    // null; -1 becomes 0xffffffef, which is -17.
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor; otherwise let the synthetic one apply defaults
        return if (mask0 == 0xffffffef.toInt()) {
            // Reached only when trackingProperties appeared, so every argument is passed
            // explicitly and no reflection is needed.
            HTMLPreRenderedTicketData(
                meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
                rendererOptions = rendererOptions ?: throw Util.missingProperty("rendererOptions", "rendererOptions", reader),
                ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
                ticketListItem = ticketListItem ?: throw Util.missingProperty("ticketListItem", "ticketListItem", reader),
                trackingProperties = trackingProperties
            )
        } else {
            // The lookup targets the synthetic defaults constructor, whose parameters are the five
            // field types, an int mask and a trailing marker parameter.
            val constructorRef = this.constructorRef
                ?: (HTMLPreRenderedTicketData::class.java.getDeclaredConstructor(TicketDataMeta::class.java, HTMLPreRenderedOptions::class.java, HTMLPreRenderedTicketContent::class.java, TicketListItemContent::class.java, TrackingProperties::class.java, kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // Here mask0 is still -1, so bit 4 is set and the constructor substitutes the declared
            // default null for trackingProperties; the final null fills the marker slot.
            constructorRef.newInstance(
                meta ?: throw Util.missingProperty("meta", "meta", reader),
                rendererOptions ?: throw Util.missingProperty("rendererOptions", "rendererOptions", reader),
                ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
                ticketListItem ?: throw Util.missingProperty("ticketListItem", "ticketListItem", reader),
                trackingProperties,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HTMLPreRenderedTicketData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        ticketDataMetaAdapter.toJson(writer, value_.meta)
        writer.name("rendererOptions")
        rendererOptionsAdapter.toJson(writer, value_.rendererOptions)
        writer.name("ticket")
        ticketAdapter.toJson(writer, value_.ticket)
        writer.name("ticketListItem")
        ticketListItemContentAdapter.toJson(writer, value_.ticketListItem)
        writer.name("trackingProperties")
        trackingPropertiesAdapter.toJson(writer, value_.trackingProperties)
        writer.endObject()
    }

    /**
     * The capacity 47 equals the length of "GeneratedJsonAdapter(HTMLPreRenderedTicketData)": 21 +
     * 25 + 1 characters.
     */
    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("HTMLPreRenderedTicketData")
            append(')')
        }
    }
}
