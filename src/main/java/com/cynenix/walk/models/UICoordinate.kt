/*
 * Holds a longitude/latitude pair for the UI as a Parcelable, with NaN defaults standing for no
 * position; the two doubles are written and read back in the same order, longitude first.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable

data class UICoordinate(
    val longitude: Double = Double.NaN,
    val latitude: Double = Double.NaN
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UICoordinate> {
        override fun createFromParcel(parcel: Parcel) = UICoordinate(
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<UICoordinate?>(size)
    }
}
