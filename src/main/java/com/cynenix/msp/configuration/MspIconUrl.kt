/*
 * Pairs a dark and a light icon URL, read from JSON and parcelled as two strings with dark first.
 * The private constructor reads them in that order, and its !! throw if either string is null.
 */
package com.cynenix.msp.configuration

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MspIconUrl(
  val dark: String,
  val light: String
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<MspIconUrl> {
    override fun createFromParcel(parcel: Parcel) = MspIconUrl(parcel)

    override fun newArray(size: Int): Array<MspIconUrl?> = arrayOfNulls(size)
  }

  private constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString()!!
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(dark)
      writeString(light)
    }
  }

  override fun describeContents() = 0
}
