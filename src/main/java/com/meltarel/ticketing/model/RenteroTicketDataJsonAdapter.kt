/*
 * Reads and writes RenteroTicketData as a JSON object with five keys, handing each value to a
 * child adapter taken from the Moshi instance at construction. fromJson gathers values into local
 * variables while it scans the keys. After the object closes, it checks the required values and
 * picks a constructor: the primary one when trackingProperties was present, otherwise a defaults
 * constructor found by reflection and driven by a bit mask. That lookup is cached in a volatile
 * field shared across calls. toJson writes all five keys in a fixed order.
 */
package com.meltarel.ticketing.model

import com.cynenix.msp.book.model.TrackingProperties
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenteroTicketDataJsonAdapter(moshi: Moshi) : JsonAdapter<RenteroTicketData>() {
    /**
     * The index of each name here is what selectName returns, so the when branches 0 to 4 in
     * fromJson must keep this sequence.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("meta", "rendererOptions", "ticket", "ticketListItem",
                    "trackingProperties")

    private val ticketDataMetaAdapter: JsonAdapter<TicketDataMeta> =
            moshi.adapter(TicketDataMeta::class.java, emptySet(), "meta")

    private val renteroRendererOptionsAdapter: JsonAdapter<RenteroRendererOptions> =
            moshi.adapter(RenteroRendererOptions::class.java, emptySet(), "rendererOptions")

    private val renteroTicketContentAdapter: JsonAdapter<RenteroTicketContent> =
            moshi.adapter(RenteroTicketContent::class.java, emptySet(), "ticket")

    private val ticketListItemContentAdapter: JsonAdapter<TicketListItemContent> =
            moshi.adapter(TicketListItemContent::class.java, emptySet(), "ticketListItem")

    private val nullableTrackingPropertiesAdapter: JsonAdapter<TrackingProperties?> =
            moshi.adapter(TrackingProperties::class.java, emptySet(), "trackingProperties")

    /**
     * Two threads may both look the constructor up on first use; each stores an equivalent handle,
     * so the race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<RenteroTicketData>? = null

    override fun fromJson(reader: JsonReader): RenteroTicketData {
        var meta: TicketDataMeta? = null
        var rendererOptions: RenteroRendererOptions? = null
        var ticket: RenteroTicketContent? = null
        var ticketListItem: TicketListItemContent? = null
        var trackingProperties: TrackingProperties? = null
        // Starts with all bits set (-1); bit 4, for the fifth constructor parameter
        // trackingProperties, tells the defaults constructor to use that parameter's default while
        // it stays set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; a repeated known key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    meta = this.ticketDataMetaAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here at once, while an absent
                    // key is only reported after endObject.
                    if (meta == null) {
                        throw Util.unexpectedNull("meta", "meta", reader)
                    }
                }
                1 -> {
                    rendererOptions = this.renteroRendererOptionsAdapter.fromJson(reader)
                    if (rendererOptions == null) {
                        throw Util.unexpectedNull("rendererOptions", "rendererOptions", reader)
                    }
                }
                2 -> {
                    ticket = this.renteroTicketContentAdapter.fromJson(reader)
                    if (ticket == null) {
                        throw Util.unexpectedNull("ticket", "ticket", reader)
                    }
                }
                3 -> {
                    ticketListItem = this.ticketListItemContentAdapter.fromJson(reader)
                    if (ticketListItem == null) {
                        throw Util.unexpectedNull("ticketListItem",
                                "ticketListItem", reader)
                    }
                }
                4 -> {
                    // Null is accepted here, unlike the four required keys.
                    trackingProperties = this.nullableTrackingPropertiesAdapter.fromJson(reader)
                    // $mask holds the bits used to flag which arguments were actually present
                    // in the JSON; this bit is cleared when the argument is present so that
                    // its default value is not used below.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with trackingProperties present, -1 and 0xffffffef gives -17, which passes this
        // test and uses the primary constructor with the value read, even null; if the key never
        // appears the mask stays -1 and the else branch runs.
        if (mask == 0xffffffef.toInt()) {
            // The argument with a default value was present
            return RenteroTicketData(
                    meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
                    rendererOptions = rendererOptions ?: throw Util.missingProperty("rendererOptions", "rendererOptions", reader),
                    ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
                    ticketListItem = ticketListItem ?:
                            throw Util.missingProperty("ticketListItem", "ticketListItem", reader),
                    trackingProperties = trackingProperties
            )
        } else {
            // At least one optional argument is missing
            val localConstructorRef = this.constructorRef ?:
            RenteroTicketData::class.java.getDeclaredConstructor(TicketDataMeta::class.java,
                    RenteroRendererOptions::class.java, RenteroTicketContent::class.java,
                    TicketListItemContent::class.java, TrackingProperties::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Arguments follow the defaults constructor's layout: the five properties, then the
            // mask, then null for the marker parameter.
            return localConstructorRef.newInstance(
                    meta ?: throw Util.missingProperty("meta", "meta", reader),
                    rendererOptions ?:
                    throw Util.missingProperty("rendererOptions", "rendererOptions", reader),
                    ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
                    ticketListItem ?:
                    throw Util.missingProperty("ticketListItem", "ticketListItem", reader),
                    trackingProperties,
                    mask,
                    null
            )
        }
    }

    /**
     * Every key is written, trackingProperties included when its value is null; a null top-level
     * value is rejected because this adapter does not handle it.
     */
    override fun toJson(writer: JsonWriter, value: RenteroTicketData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        this.ticketDataMetaAdapter.toJson(writer, value.meta)
        writer.name("rendererOptions")
        this.renteroRendererOptionsAdapter.toJson(writer, value.rendererOptions)
        writer.name("ticket")
        this.renteroTicketContentAdapter.toJson(writer, value.ticket)
        writer.name("ticketListItem")
        this.ticketListItemContentAdapter.toJson(writer, value.ticketListItem)
        writer.name("trackingProperties")
        this.nullableTrackingPropertiesAdapter.toJson(writer, value.trackingProperties)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 17 for "RenteroTicketData" and 1 for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("RenteroTicketData").append(')')
        }
    }
}
