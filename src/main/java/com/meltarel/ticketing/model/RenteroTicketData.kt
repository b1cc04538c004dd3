/*
 * Ticket data of kind "rentero". It bundles meta, renderer options, content, list-item content and
 * optional tracking properties, and passes them with the kind tag up to TicketData. Parcelling
 * writes each part in a fixed order, and Creator reads them back in the same order. The first four
 * use their own writeToParcel and CREATOR, while the nullable tracking properties go through
 * writeParcelable and readParcelable.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable

import com.cynenix.msp.book.model.TrackingProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenteroTicketData(
  public override val meta: TicketDataMeta,
  public override val rendererOptions: RenteroRendererOptions,
  public override val ticket: RenteroTicketContent,
  public override val ticketListItem: TicketListItemContent,
  public override val trackingProperties: TrackingProperties? = null
) : TicketData(
    "rentero",
    meta,
    rendererOptions,
    ticket,
    ticketListItem,
    trackingProperties
) {
  /**
   * This order must match createFromParcel exactly. A Parcel has no keys, so swapping two writes
   * corrupts every later read.
   */
  public override fun writeToParcel(out: Parcel, flags: Int) {
    meta.writeToParcel(out, flags)
    rendererOptions.writeToParcel(out, flags)
    ticket.writeToParcel(out, flags)
    ticketListItem.writeToParcel(out, flags)
    // writeParcelable accepts null, so readParcelable can restore either null or the stored
    // instance, using this class's loader.
    out.writeParcelable(trackingProperties, flags)
  }

  public class Creator : Parcelable.Creator<RenteroTicketData> {
    public override fun createFromParcel(parcel: Parcel): RenteroTicketData =
        RenteroTicketData(
            TicketDataMeta.CREATOR.createFromParcel(parcel),
            RenteroRendererOptions.CREATOR.createFromParcel(parcel),
            RenteroTicketContent.CREATOR.createFromParcel(parcel),
            TicketListItemContent.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(RenteroTicketData::class.java.classLoader)
        )

    public override fun newArray(size: Int): Array<RenteroTicketData?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<RenteroTicketData> = Creator()
  }
}
