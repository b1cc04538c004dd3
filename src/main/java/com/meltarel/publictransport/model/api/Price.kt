/*
 * Holds a price text and what it is valid for, readable from JSON through a generated Moshi
 * adapter and able to be passed in an Android Parcel.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Price(
  val text: String,
  val validFor: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(text)
    out.writeString(validFor)
  }

  companion object CREATOR : Parcelable.Creator<Price> {
    override fun createFromParcel(parcel: Parcel): Price {
      // Reads must follow the order used by writeToParcel, text and then validFor; !! throws if
      // either slot holds null.
      return Price(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Price?> {
      return arrayOfNulls(size)
    }
  }
}
