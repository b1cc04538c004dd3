/*
 * Pairs a time string with an integer percentage. It is decoded from JSON by the generated adapter
 * and carried between Android components as a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Usage(
    val time: String,
    val percentage: Int
) : Parcelable {
    /**
     * Reads time, then percentage, the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        time = parcel.readString()!!,
        percentage = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(time)
        writeInt(percentage)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Usage> {
        override fun createFromParcel(parcel: Parcel): Usage {
            return Usage(parcel)
        }

        override fun newArray(size: Int): Array<Usage?> {
            return arrayOfNulls(size)
        }
    }
}
