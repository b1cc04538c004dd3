/*
 * Wraps one link string so that Moshi can read it from JSON and Android can flatten it into a
 * Parcel through the hand-written writeToParcel and CREATOR pair.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DownloadLink(
    val link: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DownloadLink> {
        override fun createFromParcel(parcel: Parcel): DownloadLink {
            // Reads back the single string writeToParcel wrote; the !! throws if the parcel held
            // null there.
            return DownloadLink(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DownloadLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadLink> = Creator()
    }
}
