/*
 * Holds three visibility flags for a category and carries them through JSON and Android parcels;
 * the parcel write and read must keep the same field order.
 */
package com.cynenix.msp.configuration

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Features(
    val isVisibleOnMainMap: Boolean,
    val isVisibleOnTripSearch: Boolean,
    val isVisibleOnDiscovery: Boolean = false
) : Parcelable {

  /**
   * Each flag is written as an int, 1 or 0, in constructor order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (isVisibleOnMainMap) 1 else 0)
    parcel.writeInt(if (isVisibleOnTripSearch) 1 else 0)
    parcel.writeInt(if (isVisibleOnDiscovery) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Features> {
    override fun createFromParcel(parcel: Parcel): Features {
      // Reads the three ints back in the order writeToParcel wrote them; any non-zero int counts
      // as true.
      return Features(
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<Features?> {
      return arrayOfNulls(size)
    }
  }
}
