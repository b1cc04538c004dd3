/*
 * Holds a user's payment profiles and the supported payment methods, and moves them between
 * Android components as a Parcel. Each list is written as a count followed by its elements. Every
 * element writes itself through its own writeToParcel. CREATOR reads the two lists back in the
 * same order.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentData(
        val paymentProfiles: List<PaymentDataProfile>,
        val supportedPaymentMethods: List<SupportedPaymentMethod>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so createFromParcel knows how many element reads to make, and
        // profiles must come before methods here because the reader expects that order.
        parcel.writeInt(paymentProfiles.size)
        paymentProfiles.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(supportedPaymentMethods.size)
        supportedPaymentMethods.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PaymentData> {
        override fun createFromParcel(parcel: Parcel): PaymentData {
            val paymentProfilesCount = parcel.readInt()
            // The count only presizes the list, so a count of 0 yields an empty list and skips the
            // loop.
            val paymentProfiles = ArrayList<PaymentDataProfile>(paymentProfilesCount)
            for (i in 0 until paymentProfilesCount) {
                paymentProfiles.add(PaymentDataProfile.CREATOR.createFromParcel(parcel))
            }

            val supportedPaymentMethodsCount = parcel.readInt()
            val supportedPaymentMethods = ArrayList<SupportedPaymentMethod>(supportedPaymentMethodsCount)
            for (i in 0 until supportedPaymentMethodsCount) {
                supportedPaymentMethods.add(SupportedPaymentMethod.CREATOR.createFromParcel(parcel))
            }
            return PaymentData(paymentProfiles, supportedPaymentMethods)
        }

        override fun newArray(size: Int): Array<PaymentData?> {
            return arrayOfNulls(size)
        }
    }
}
