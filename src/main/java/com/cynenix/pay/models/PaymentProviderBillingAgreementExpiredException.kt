/*
 * Carries an APIError as a CynenixApiException that can be parcelled. The message and the error
 * are written and read back in a fixed order, and CREATOR rebuilds the exception from them. The
 * message and the error must stay in the same sequence in writeToParcel and createFromParcel.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.CynenixApiException

@Keep
class PaymentProviderBillingAgreementExpiredException(val msg: String, val error: APIError) : CynenixApiException(msg, apiError = error), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msg)
        // writeParcelable only compiles because APIError is Parcelable. The flags are passed
        // through unchanged.
        dest.writeParcelable(error, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProviderBillingAgreementExpiredException> = object : Parcelable.Creator<PaymentProviderBillingAgreementExpiredException> {
            override fun createFromParcel(source: Parcel): PaymentProviderBillingAgreementExpiredException {
                // The message is read before the error to mirror writeToParcel. A null from either
                // read makes the assertion throw.
                return PaymentProviderBillingAgreementExpiredException(source.readString()!!, source.readParcelable(PaymentProviderBillingAgreementExpiredException::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<PaymentProviderBillingAgreementExpiredException?> {
                return arrayOfNulls(size)
            }
        }
    }

}
