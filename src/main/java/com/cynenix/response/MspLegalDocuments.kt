/*
 * Holds the provider's terms and privacy text, which the generated Moshi adapter reads from JSON
 * and which moves between Android components as a Parcelable, with both strings written and read
 * in the same order.
 */
package com.cynenix.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * contains the mobile service provider's terms & conditions and privacy policy.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MspLegalDocuments(val termsAndConditions: String,
                             val privacyPolicy: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(termsAndConditions)
        out.writeString(privacyPolicy)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MspLegalDocuments> = object : Parcelable.Creator<MspLegalDocuments> {
            override fun createFromParcel(parcel: Parcel): MspLegalDocuments {
                // The non-null asserts throw if a string slot holds null, which writeToParcel
                // never writes because both fields are non-null.
                return MspLegalDocuments(
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MspLegalDocuments?> {
                return arrayOfNulls(size)
            }
        }
    }
}
