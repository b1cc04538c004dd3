package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A line of text about a [Payment]: one of its detail lines, or the reason it failed.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Description(val description: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Description> {
            override fun createFromParcel(parcel: Parcel) = Description(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<Description>(size)
        }
    }
}
