/*
 * Names an external editing provider and its URL, which can be read from JSON and passed between
 * Android components as a Parcelable.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExternalEditing(
    @JvmField val provider: String,
    @JvmField val url: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<ExternalEditing> {
        /**
         * Values are read by position, provider first and then url, to match writeToParcel; a null
         * string makes requireNotNull throw.
         */
        override fun createFromParcel(parcel: Parcel) = ExternalEditing(
            requireNotNull(parcel.readString()),
            requireNotNull(parcel.readString())
        )

        override fun newArray(size: Int) = arrayOfNulls<ExternalEditing>(size)
    }
}
