/*
 * Holds a pair of image URL strings for dark and light variants. It is serialized to JSON through
 * Moshi and passed between Android components as a Parcelable, and createFromParcel reads dark
 * before light, the same order writeToParcel writes them.
 */
package com.meltarel.filter.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ImageUrl(
    val dark: String,
    val light: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dark)
        parcel.writeString(light)
    }

    companion object CREATOR : Parcelable.Creator<ImageUrl> {
        override fun createFromParcel(parcel: Parcel) = ImageUrl(
            dark = parcel.readString()!!,
            light = parcel.readString()!!,
        )
        override fun newArray(size: Int) = arrayOfNulls<ImageUrl>(size)
    }
}
