/*
 * Wraps a single required verificationCode string. It converts to JSON through Moshi's generated
 * adapter and is parcelable for Android, and @Keep keeps code shrinking from removing or renaming
 * it.
 */
package com.cynenix.user.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PhoneNumberVerificationConfirmRequest(
    val verificationCode: String
) : Parcelable {
    class Creator : Parcelable.Creator<PhoneNumberVerificationConfirmRequest> {
        override fun createFromParcel(source: Parcel): PhoneNumberVerificationConfirmRequest {
            // readString()!! throws if a null was read; writeToParcel always writes the non-null
            // field, so the one string written is the one read back.
            return PhoneNumberVerificationConfirmRequest(
                verificationCode = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhoneNumberVerificationConfirmRequest?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberVerificationConfirmRequest> = Creator()
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This must stay the only write, matching the single read in createFromParcel.
        dest.writeString(verificationCode)
    }
}
