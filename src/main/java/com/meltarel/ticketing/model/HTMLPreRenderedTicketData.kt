/*
 * Ticket data of kind "pre-rendered-html" that bundles metadata, renderer options, the HTML ticket
 * content, its list-item content and optional tracking properties, and hands them all to
 * TicketData. It writes them to a Parcel in a fixed order that its Creator reads back.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.msp.book.model.TrackingProperties
import com.squareup.moshi.JsonClass

/**
 * Data for [HTMLPreRenderedTicketContent] tickets/proofs. These contain a base 64 encoded
 * HTML String.
 */
@JsonClass(generateAdapter = true)
data class HTMLPreRenderedTicketData(
    override val meta: TicketDataMeta,
    override val rendererOptions: HTMLPreRenderedOptions,
    override val ticket: HTMLPreRenderedTicketContent,
    override val ticketListItem: TicketListItemContent,
    override val trackingProperties: TrackingProperties? = null
) : TicketData("pre-rendered-html", meta, rendererOptions, ticket, ticketListItem, trackingProperties) {
    /**
     * The write order here must match the read order in Creator.createFromParcel, because a Parcel
     * carries no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        meta.writeToParcel(out, flags)
        rendererOptions.writeToParcel(out, flags)
        ticket.writeToParcel(out, flags)
        ticketListItem.writeToParcel(out, flags)
        // Tracking properties may be null, so they go through writeParcelable, while the required
        // fields write themselves directly.
        out.writeParcelable(trackingProperties, flags)
    }

    class Creator : Parcelable.Creator<HTMLPreRenderedTicketData> {
        override fun createFromParcel(parcel: Parcel) =
            HTMLPreRenderedTicketData(
                TicketDataMeta.CREATOR.createFromParcel(parcel),
                HTMLPreRenderedOptions.CREATOR.createFromParcel(parcel),
                HTMLPreRenderedTicketContent.CREATOR.createFromParcel(parcel),
                TicketListItemContent.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(HTMLPreRenderedTicketData::class.java.classLoader)
            )
        override fun newArray(size: Int) = arrayOfNulls<HTMLPreRenderedTicketData>(size)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by reflection when unparceling.
         */
        @JvmField val CREATOR: Parcelable.Creator<HTMLPreRenderedTicketData> = Creator()
    }
}
