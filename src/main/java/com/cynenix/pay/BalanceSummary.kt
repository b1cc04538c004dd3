/*
 * Wraps one optional, mutable text value so Moshi can deserialize it and it can pass between
 * Android components as a Parcelable, by writing and reading that single nullable string.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BalanceSummary (var amountLeftText: String?) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(amountLeftText)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<BalanceSummary> {
      override fun createFromParcel(parcel: Parcel) = BalanceSummary(parcel.readString())
      override fun newArray(size: Int) = arrayOfNulls<BalanceSummary>(size)
    }
  }
}
