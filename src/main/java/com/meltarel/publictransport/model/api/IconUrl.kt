/*
 * Holds one required and two optional icon link strings, read from JSON through its Moshi adapter
 * and passed between Android components as a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconUrl(
    val iconUrl: String,
    val mapMarkerUrl: String?,
    val breadcrumbIconUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconUrl> = Creator()
    }

    class Creator : Parcelable.Creator<IconUrl> {
        /**
         * Reads the three strings in the same order writeToParcel wrote them; a null first string
         * throws here.
         */
        override fun createFromParcel(parcel: Parcel) =
            IconUrl(parcel.readString()!!, parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<IconUrl>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(mapMarkerUrl)
        dest.writeString(breadcrumbIconUrl)
    }
}
