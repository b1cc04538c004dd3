/*
 * Credit is an immutable record of seven required strings. Moshi turns it into JSON through a
 * generated adapter, and Android passes it across a Parcel through the hand-written Parcelable
 * code.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Credit(
  val id: String,
  val type: String,
  val name: String,
  val description: String,
  val amount: String,
  val state: String,
  val iconUrl: String
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Fields are written in declaration order, and createFromParcel reads them back in that same
   * order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(type)
    parcel.writeString(name)
    parcel.writeString(description)
    parcel.writeString(amount)
    parcel.writeString(state)
    parcel.writeString(iconUrl)
  }

  class Creator : Parcelable.Creator<Credit> {
    /**
     * Each readString result is forced non-null with !!, so a null string in the Parcel throws.
     */
    override fun createFromParcel(parcel: Parcel): Credit = Credit(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The array starts with every slot null, as the nullable element type allows.
     */
    override fun newArray(size: Int): Array<Credit?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Credit> = Creator()
  }
}
