/*
 * Holds a booking's identifiers and token, read from JSON by its generated adapter and passed
 * between Android components as a Parcelable; writeToParcel and Creator must keep the same field
 * order.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketDataMeta(
  val bookingId: String,
  val ticketId: String,
  val bookingToken: String,
  val subscriptionId: String? = null
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(bookingId)
    writeString(ticketId)
    writeString(bookingToken)
    writeString(subscriptionId)
  }

  class Creator : Parcelable.Creator<TicketDataMeta> {
    /**
     * The three required fields are asserted with !!, so a parcel that was not written in this
     * order by writeToParcel fails here; subscriptionId may come back null.
     */
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      TicketDataMeta(
          bookingId = readString()!!,
          ticketId = readString()!!,
          bookingToken = readString()!!,
          subscriptionId = readString()
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<TicketDataMeta>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TicketDataMeta> = Creator()
  }
}
