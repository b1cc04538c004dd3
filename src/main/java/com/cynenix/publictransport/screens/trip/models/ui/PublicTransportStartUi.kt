/*
 * Pairs a departure time info with a name and parcels them by hand, nesting the departure's own
 * parcel data ahead of the name.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class PublicTransportStartUi(
    val departure: TripUiTimeInfo,
    val name: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        departure.writeToParcel(dest, flags)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublicTransportStartUi> {
            // Departure is rebuilt first through its own CREATOR so that the parcel position then
            // sits at the name string.
            override fun createFromParcel(parcel: Parcel) = PublicTransportStartUi(
                TripUiTimeInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PublicTransportStartUi>(size)
        }
    }
}
