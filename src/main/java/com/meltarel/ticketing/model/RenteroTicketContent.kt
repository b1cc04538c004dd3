/*
 * Ticket content holding one string, ignore, which defaults to empty. It is parcelled as exactly
 * that single string.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenteroTicketContent(
  public val ignore: String = ""
) : TicketContent() {
  public override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(ignore)
  }

  public class Creator : Parcelable.Creator<RenteroTicketContent> {
    /**
     * The non-null assertion holds because writeToParcel always writes the non-null ignore.
     */
    public override fun createFromParcel(parcel: Parcel): RenteroTicketContent =
        RenteroTicketContent(parcel.readString()!!)

    public override fun newArray(size: Int): Array<RenteroTicketContent?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<RenteroTicketContent> = Creator()
  }
}
