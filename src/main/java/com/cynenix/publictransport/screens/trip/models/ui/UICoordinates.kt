/*
 * Holds a latitude/longitude pair with no defaults and parcels it as two doubles in constructor
 * order.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UICoordinates(val latitude: Double, val longitude: Double) : Parcelable {

    /**
     * Order here is latitude first, unlike UICoordinate, so each class's reader only matches its
     * own writer; a mismatch would swap the values without any error.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UICoordinates> {
        override fun createFromParcel(parcel: Parcel): UICoordinates {
            return UICoordinates(parcel)
        }

        override fun newArray(size: Int): Array<UICoordinates?> {
            return arrayOfNulls(size)
        }
    }
}
