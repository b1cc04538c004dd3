/*
 * Describes an opening period from a start day and time to an end time, with an optional end day.
 * It goes through a Parcel as four strings in a fixed order.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UIOpeningTime(
    val startDay: String,
    val endDay: String?,
    val startTime: String,
    val endTime: String
) : Parcelable {
    /**
     * Only endDay may come back null; a null in any of the other three slots throws at the !!
     * during reading.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,
                                       parcel.readString(),
                                       parcel.readString()!!,
                                       parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(startDay)
        writeString(endDay)
        writeString(startTime)
        writeString(endTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UIOpeningTime> {
        override fun createFromParcel(parcel: Parcel): UIOpeningTime {
            return UIOpeningTime(parcel)
        }
        override fun newArray(size: Int): Array<UIOpeningTime?> = arrayOfNulls(size)
    }
}
