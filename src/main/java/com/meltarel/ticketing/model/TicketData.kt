/*
 * Holds what is needed to render one ticket and its list entry, read from JSON by a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the six fields in the same order. meta and ticketListItem
 * are written inline and read back through their own CREATOR. rendererOptions, ticket and
 * trackingProperties go through writeParcelable, which records the class so that readParcelable
 * picks the matching CREATOR.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.msp.book.model.TrackingProperties
import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = true
)
open class TicketData(
        @TicketRenderer val renderer: String = "pre-rendered-html",
        open val meta: TicketDataMeta,
        open val rendererOptions: RendererOptions,
        open val ticket: TicketContent,
        open val ticketListItem: TicketListItemContent,
        open val trackingProperties: TrackingProperties? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(renderer)
      meta.writeToParcel(dest, flags)
      writeParcelable(rendererOptions, flags)
      writeParcelable(ticket, flags)
      ticketListItem.writeToParcel(dest, flags)
      writeParcelable(trackingProperties, flags)
    }
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<TicketData> {
    override fun createFromParcel(parcel: Parcel) = parcel.run {
      TicketData(
              readString()!!,
              TicketDataMeta.CREATOR.createFromParcel(this),
              readParcelable<RendererOptions>(TicketData::class.java.classLoader)!!,
              readParcelable<TicketContent>(TicketData::class.java.classLoader)!!,
              TicketListItemContent.CREATOR.createFromParcel(this),
              readParcelable<TrackingProperties>(TicketData::class.java.classLoader))
    }

    override fun newArray(size: Int): Array<TicketData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TicketData> = Creator()
  }
}
