/*
 * Holds a leg's icon URL and its optional map marker URL and parcels them as two strings in that
 * order.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable

data class UILegIconUrl(val iconUrl: String, val mapMarkerUrl: String?) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(iconUrl)
    parcel.writeString(mapMarkerUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<UILegIconUrl> {
    override fun createFromParcel(parcel: Parcel): UILegIconUrl {
      // Only iconUrl is asserted non-null; a null marker URL is written and read back as null.
      return UILegIconUrl(iconUrl = parcel.readString()!!,
          mapMarkerUrl = parcel.readString())
    }

    override fun newArray(size: Int): Array<UILegIconUrl?> {
      return arrayOfNulls(size)
    }
  }
}
