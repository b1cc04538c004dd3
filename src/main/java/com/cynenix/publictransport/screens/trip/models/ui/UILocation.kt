/*
 * Holds a named location for trip screens and moves it across Android Parcels. The coordinates are
 * flattened first by their own writer, then the name is written, and the parcel constructor reads
 * them back in that same order.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UILocation(
    private val coordinates: UICoordinates,
    val name: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        UICoordinates.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        coordinates.writeToParcel(dest, flags)
        dest.writeString(name)
    }
    companion object CREATOR : Parcelable.Creator<UILocation> {
        override fun createFromParcel(parcel: Parcel): UILocation {
            return UILocation(parcel)
        }
        override fun newArray(size: Int): Array<UILocation?> {
            return arrayOfNulls(size)
        }
    }
}
