/*
 * Holds one MSP entry with a required name and an optional logo URL. It converts to JSON through
 * its generated Moshi adapter and is a Parcelable whose write order and read order must match.
 */
package com.cynenix.user.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilityBenefitsMsp(
    val name: String,
    val logoUrl: String?
) : Parcelable {
    class Creator : Parcelable.Creator<MobilityBenefitsMsp> {
        override fun createFromParcel(source: Parcel): MobilityBenefitsMsp {
            // Fields are read in the order writeToParcel wrote them; the !! holds because name is
            // never written as null.
            return MobilityBenefitsMsp(
                name = source.readString()!!,
                logoUrl = source.readString()
            )
        }

        override fun newArray(size: Int): Array<MobilityBenefitsMsp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobilityBenefitsMsp> = Creator()
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(logoUrl)
    }
}
