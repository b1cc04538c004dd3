/*
 * Holds one opening-time entry as four strings, of which only endDay may be null, and moves it in
 * and out of an Android Parcel.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningTime(
    val startDay: String,
    val endDay: String?,
    val startTime: String,
    val endTime: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or fields get swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDay)
        parcel.writeString(endDay)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    class Creator : Parcelable.Creator<OpeningTime> {
        override fun createFromParcel(parcel: Parcel): OpeningTime {
            // Each !! throws if the parcel held null for a required field, while endDay is taken
            // as it is.
            return OpeningTime(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OpeningTime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningTime> = Creator()
    }
}
