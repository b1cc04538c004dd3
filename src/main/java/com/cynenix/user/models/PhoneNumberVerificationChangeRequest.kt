/*
 * Carries a single required phone number string. It converts to JSON through Moshi's generated
 * adapter and is parcelable for Android. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.cynenix.user.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PhoneNumberVerificationChangeRequest(
    val phoneNumber: String
) : Parcelable {
    class Creator : Parcelable.Creator<PhoneNumberVerificationChangeRequest> {
        override fun createFromParcel(source: Parcel): PhoneNumberVerificationChangeRequest {
            return PhoneNumberVerificationChangeRequest(
                phoneNumber = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhoneNumberVerificationChangeRequest?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberVerificationChangeRequest> = Creator()
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
    }
}
