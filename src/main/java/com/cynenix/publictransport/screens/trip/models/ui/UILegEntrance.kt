/*
 * Holds an entrance's coordinates and type string for a leg, and parcels them by delegating the
 * coordinate to UICoordinate and then writing the type.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UILegEntrance(private val coordinates: UICoordinate, private val entranceType: String) : Parcelable{

    companion object CREATOR : Parcelable.Creator<UILegEntrance> {
        /**
         * The coordinate is read first because its data comes before the type string in the
         * Parcel, and readString()!! throws if a null type was read.
         */
        override fun createFromParcel(parcel: Parcel): UILegEntrance {
            return UILegEntrance(
                UICoordinate.CREATOR.createFromParcel(parcel),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UILegEntrance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        coordinates.writeToParcel(dest, flags)
        dest.writeString(entranceType)
    }
}
