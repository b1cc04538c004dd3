package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null, so parsing and unparcelling fail when either is absent.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AllowedPaymentMethods(
    val type: String,
    val parameters: Parameters
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parameters writes its own fields (its two string lists) right after type, so CREATOR must read
     * type first and then those lists.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parameters.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllowedPaymentMethods> {
            override fun createFromParcel(parcel: Parcel) = AllowedPaymentMethods(
                type = parcel.readString()!!,
                parameters = Parameters(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<AllowedPaymentMethods>(size)
        }
    }
}
