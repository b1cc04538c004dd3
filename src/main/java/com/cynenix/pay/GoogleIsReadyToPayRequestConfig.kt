package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The base object for configuration to send to Google Pay to check if a user is ready to pay
 *
 * @property apiVersion A major integer for the Google Pay API version
 * @property apiVersionMinor A minor integer for the Google Pay API version
 * @property allowedPaymentMethods The allowed payment methods
 * @property existingPaymentMethodRequired Specifies if the user must already have a paymentMethod
 *   in Google Pay
 */
@JsonClass(generateAdapter = true)
@Keep
data class GoogleIsReadyToPayRequestConfig(
    val apiVersion: Int,
    val apiVersionMinor: Int,
    val allowedPaymentMethods: List<AllowedPaymentMethods>,
    val existingPaymentMethodRequired: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format and must match createFromParcel. The list is written as
     * its size followed by each element, so two methods give 2 and then two element blocks.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(apiVersion)
        out.writeInt(apiVersionMinor)

        out.writeInt(allowedPaymentMethods.size)
        for (paymentMethod in allowedPaymentMethods) {
            paymentMethod.writeToParcel(out, flags)
        }

        // Booleans are stored as ints, 1 for true and 0 for false.
        out.writeInt(if (existingPaymentMethodRequired) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GoogleIsReadyToPayRequestConfig> {
        override fun createFromParcel(parcel: Parcel): GoogleIsReadyToPayRequestConfig {
            val apiVersion = parcel.readInt()
            val apiVersionMinor = parcel.readInt()

            // The count read first sizes the list and bounds the loop; zero yields an empty list.
            val allowedPaymentMethodsSize = parcel.readInt()
            val allowedPaymentMethods = ArrayList<AllowedPaymentMethods>(allowedPaymentMethodsSize)
            for (x in 0 until allowedPaymentMethodsSize) {
                allowedPaymentMethods.add(AllowedPaymentMethods.CREATOR.createFromParcel(parcel))
            }

            // Any nonzero value reads as true.
            val existingPaymentMethodRequired = parcel.readInt() != 0

            return GoogleIsReadyToPayRequestConfig(
                apiVersion,
                apiVersionMinor,
                allowedPaymentMethods,
                existingPaymentMethodRequired
            )
        }

        override fun newArray(size: Int): Array<GoogleIsReadyToPayRequestConfig?> = arrayOfNulls(size)
    }
}
