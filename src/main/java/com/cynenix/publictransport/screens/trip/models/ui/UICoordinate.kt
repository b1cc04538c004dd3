/*
 * Holds a longitude/latitude pair, both NaN by default, and parcels them as two doubles.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UICoordinate(
    val longitude: Double = Double.NaN,
    val latitude: Double = Double.NaN
) : Parcelable {

    /**
     * Reads longitude then latitude, matching writeToParcel; swapping either side would silently
     * exchange the two values, since both are plain doubles with no tag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UICoordinate> {
        override fun createFromParcel(parcel: Parcel): UICoordinate {
            return UICoordinate(parcel)
        }

        override fun newArray(size: Int): Array<UICoordinate?> {
            return arrayOfNulls(size)
        }
    }
}
