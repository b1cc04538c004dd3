/*
 * Turns an APIError into a CynenixApiException that can also travel through a Parcel.
 * writeToParcel writes the message and then the error. CREATOR reads them back in that same order,
 * so any change to one side must be made to the other.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.CynenixApiException

@Keep
class PaymentProviderAccountBlockedException(val msg: String, val error: APIError) : CynenixApiException(msg, apiError = error), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msg)
        dest.writeParcelable(error, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProviderAccountBlockedException> = object : Parcelable.Creator<PaymentProviderAccountBlockedException> {
            override fun createFromParcel(source: Parcel): PaymentProviderAccountBlockedException {
                // The reads follow the write order: the string first, then the error, loaded with
                // this class's class loader. If either read returns null, the non-null assertion
                // throws.
                return PaymentProviderAccountBlockedException(source.readString()!!, source.readParcelable(PaymentProviderAccountBlockedException::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<PaymentProviderAccountBlockedException?> {
                return arrayOfNulls(size)
            }
        }
    }

}
