/*
 * Parcels a TicketContent as a single int and rebuilds it by reading that int and returning a new
 * empty instance, so a round trip carries no state of its own.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable

open class TicketContent : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<TicketContent> {
    override fun createFromParcel(parcel: Parcel): TicketContent {
      // This read consumes the int that writeToParcel wrote, keeping the parcel position aligned
      // for the values that follow.
      parcel.readInt()
      return TicketContent()
    }

    override fun newArray(size: Int): Array<TicketContent?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TicketContent> = Creator()
  }
}
