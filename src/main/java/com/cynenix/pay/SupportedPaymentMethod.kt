package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 *
 * @param type: the type of this payment method
 * @param name: the name of this payment method
 * @param iconUrl: the url of the payment icon corresponding to this payment method
 *
 */
@JsonClass(generateAdapter = true)
data class SupportedPaymentMethod(
  val type: String,
  val iconUrl: String,
  val name: String
) : Parcelable {
  val trackName: String
    get() = type

  /**
   * The write order of type, iconUrl and name must match the read order in the Parcel constructor.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    parcel.writeString(iconUrl)
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SupportedPaymentMethod> {
    override fun createFromParcel(parcel: Parcel): SupportedPaymentMethod {
      return SupportedPaymentMethod(parcel)
    }

    override fun newArray(size: Int): Array<SupportedPaymentMethod?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Each read uses !! because writeToParcel always writes the three non-null fields. A parcel that
   * holds a null string here throws a NullPointerException.
   */
  private constructor(parcel: Parcel) : this(
    type = parcel.readString()!!,
    iconUrl = parcel.readString()!!,
    name = parcel.readString()!!
  )
}
