/*
 * Request body that can be passed through Android Parcels, carrying addressId and an optional
 * discountable flag. createFromParcel must read the values in the same order that writeToParcel
 * wrote them.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentProfileUpdateRequest(
    val addressId: String? = null,
    val discountable: Boolean?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(addressId)
            // The presence flag tells null apart from false: null writes only 0, false writes 1
            // then 0, and true writes 1 then 1.
            writeInt(if (discountable == null) 0 else 1)
            discountable?.let { writeInt(if (it) 1 else 0) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProfileUpdateRequest> = object : Parcelable.Creator<PaymentProfileUpdateRequest> {
            override fun createFromParcel(parcel: Parcel): PaymentProfileUpdateRequest {
                return with(parcel) {
                    // Reads the presence flag first and reads the value int only when the flag is
                    // nonzero, mirroring writeToParcel.
                    PaymentProfileUpdateRequest(
                            addressId = readString(),
                            discountable = if (readInt() == 0) null else readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<PaymentProfileUpdateRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
