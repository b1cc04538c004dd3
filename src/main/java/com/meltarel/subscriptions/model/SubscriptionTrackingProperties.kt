/*
 * Holds optional subscription purchase tracking fields that Moshi can build from JSON through its
 * generated adapter and that Android can pass inside a Parcel. writeToParcel and createFromParcel
 * must handle the fields in exactly the same order. Strings are written directly and the boolean
 * is written as 1 or 0. Each nullable Double or Long is written after an int flag, which is 0 for
 * null and 1 for present. A new field has to go into the same position in both methods.
 */
package com.meltarel.subscriptions.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionTrackingProperties(
    val authority: String? = null,
    val currency: String? = null,
    val isSubscription: Boolean = true,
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
    /**
     * The companion is named CREATOR so that Kotlin exposes it as the static CREATOR field that
     * Android's Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionTrackingProperties> {
        override fun createFromParcel(parcel: Parcel): SubscriptionTrackingProperties {
            // Values are read in constructor order, which matches the write order; for example a
            // null priceEUR was written as a lone 0, so readInt returns 0 and no double is read.
            return SubscriptionTrackingProperties(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubscriptionTrackingProperties?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authority)
        parcel.writeString(currency)
        parcel.writeInt(if (isSubscription) 1 else 0)
        parcel.writeString(modality)
        parcel.writeString(partner)
        // The reader expects this flag before every nullable number; leaving it out would shift
        // every later read by one value.
        if (priceEUR == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceEUR)
        }
        if (priceOriginal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceOriginal)
        }
        parcel.writeString(sku)
        parcel.writeString(productName)
        if (validFrom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(validFrom)
        }
        if (validTo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(validTo)
        }
        parcel.writeString(vehicleId)
        parcel.writeString(vehicleType)
    }
}
