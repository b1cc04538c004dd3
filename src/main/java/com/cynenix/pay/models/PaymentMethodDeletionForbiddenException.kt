/*
 * Carries a title, a message and an APIError. It passes the message and the error on to
 * CynenixApiException, and it is Parcelable so the exception can be stored in a Parcel.
 * writeToParcel writes title, msg and error in that order, and Creator reads them back in the same
 * order.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.CynenixApiException

@Keep
class PaymentMethodDeletionForbiddenException(
    val title: String,
    val msg: String,
    val error: APIError
) : CynenixApiException(msg, apiError = error), Parcelable {

    class Creator: Parcelable.Creator<PaymentMethodDeletionForbiddenException> {
        override fun createFromParcel(parcel: Parcel) = PaymentMethodDeletionForbiddenException(
                title = parcel.readString()!!,
                msg = parcel.readString()!!,
                error = parcel.readParcelable(PaymentMethodDeletionForbiddenException::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PaymentMethodDeletionForbiddenException>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(msg)
            writeParcelable(error, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodDeletionForbiddenException> = Creator()
    }
}
