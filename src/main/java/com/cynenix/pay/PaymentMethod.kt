/*
 * Carries a payment kind's type string through Moshi and through Android parcels, where it is the
 * only value written and read back.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The kind of a payment profile (see [PaymentDataProfile.type]).
 */
@JsonClass(generateAdapter = true)
data class PaymentMethod(
    val type: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        /**
         * The !! throws if the slot holds null; writeToParcel never writes one, because type is
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel): PaymentMethod = PaymentMethod(parcel.readString()!!)

        override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
    }
}
