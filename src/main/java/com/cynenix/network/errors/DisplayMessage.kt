/*
 * Title and body of a message shown to the user, parceled as title then body and decoded from JSON
 * through its generated adapter.
 */
package com.cynenix.network.errors

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayMessage(
    val title: String? = null,
    val body: String): Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DisplayMessage> = Creator()
  }

  class Creator : Parcelable.Creator<DisplayMessage> {
    override fun createFromParcel(parcel: Parcel): DisplayMessage {
      // Reads in the order writeToParcel writes; body is never null because it is written from a
      // non-null property.
      return DisplayMessage(parcel.readString(), parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<DisplayMessage?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(body)
  }
}
