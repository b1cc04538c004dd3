/*
 * Holds optional tracking attributes and lets them travel in Android Parcels, with Moshi
 * generating the JSON side. A Parcel stores values with no names, so writeToParcel and
 * Creator.createFromParcel must write and read the same fields in the same order.
 */
package com.cynenix.msp.book.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TrackingProperties(
    val authority: String? = null,
    val currency: String? = null,
    val isSubscription: Boolean = false,
    val modality: String? = null,
    val partner: String? = null,
    val priceEUR: Double? = null,
    val priceOriginal: Double? = null,
    val sku: String? = null,
    val productName: String? = null,
    val validFrom: Long? = null,
    val validTo: Long? = null,
    val vehicleId: String? = null,
    val vehicleType: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    parcel.writeString(authority)
    parcel.writeString(currency)
    // The Boolean is stored as an int, 1 or 0; reading treats any non-zero value as true.
    parcel.writeInt(if (isSubscription) 1 else 0)
    parcel.writeString(modality)
    parcel.writeString(partner)
    // Each nullable number is preceded by a presence flag. For example, priceEUR = 9.5 writes 1
    // and then 9.5, while null writes only 0, and createFromParcel then skips readDouble and uses
    // null.
    if (priceEUR != null) {
      parcel.writeInt(1)
      parcel.writeDouble(priceEUR)
    } else {
      parcel.writeInt(0)
    }
    if (priceOriginal != null) {
      parcel.writeInt(1)
      parcel.writeDouble(priceOriginal)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(sku)
    parcel.writeString(productName)
    if (validFrom != null) {
      parcel.writeInt(1)
      parcel.writeLong(validFrom)
    } else {
      parcel.writeInt(0)
    }
    if (validTo != null) {
      parcel.writeInt(1)
      parcel.writeLong(validTo)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(vehicleId)
    parcel.writeString(vehicleType)
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering a
   * property means changing both methods together, or every later field reads the wrong bytes.
   */
  class Creator : Parcelable.Creator<TrackingProperties> {
    override fun createFromParcel(parcel: Parcel): TrackingProperties = TrackingProperties(
        authority = parcel.readString(),
        currency = parcel.readString(),
        isSubscription = parcel.readInt() != 0,
        modality = parcel.readString(),
        partner = parcel.readString(),
        priceEUR = if (parcel.readInt() != 0) parcel.readDouble() else null,
        priceOriginal = if (parcel.readInt() != 0) parcel.readDouble() else null,
        sku = parcel.readString(),
        productName = parcel.readString(),
        validFrom = if (parcel.readInt() != 0) parcel.readLong() else null,
        validTo = if (parcel.readInt() != 0) parcel.readLong() else null,
        vehicleId = parcel.readString(),
        vehicleType = parcel.readString()
    )

    override fun newArray(size: Int): Array<TrackingProperties?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<TrackingProperties> = Creator()
  }
}
