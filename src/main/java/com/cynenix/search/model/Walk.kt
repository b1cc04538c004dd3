/*
 * Holds a walking leg as distance text, duration text and a path string, all required. They go
 * into a parcel as three strings in that order, and createFromParcel reads them back in the same
 * order.
 */
package com.cynenix.search.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Walk(
    @JvmField val distanceText: String,
    @JvmField val durationText: String,
    @JvmField val path: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(distanceText)
        parcel.writeString(durationText)
        parcel.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Walk> = object : Parcelable.Creator<Walk> {
            // Each readString result is asserted non-null, so a parcel with a null string in any
            // of these three positions throws here.
            override fun createFromParcel(parcel: Parcel): Walk =
                Walk(
                    distanceText = parcel.readString()!!,
                    durationText = parcel.readString()!!,
                    path = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<Walk?> = arrayOfNulls(size)
        }
    }
}
