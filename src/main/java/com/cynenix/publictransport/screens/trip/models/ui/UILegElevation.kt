/*
 * Holds a leg's distance and elevation in meters and parcels them as two doubles.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UILegElevation(private val distanceInMeters: Double, private val elevationInMeters: Double) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UILegElevation> {
        /**
         * Reads the doubles in the order writeToParcel writes them, distance first and elevation
         * second; reordering either side would swap the two values without any error.
         */
        override fun createFromParcel(parcel: Parcel): UILegElevation {
            return UILegElevation(
                parcel.readDouble(),
                parcel.readDouble())
        }

        override fun newArray(size: Int): Array<UILegElevation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(distanceInMeters)
        dest.writeDouble(elevationInMeters)
    }
}
