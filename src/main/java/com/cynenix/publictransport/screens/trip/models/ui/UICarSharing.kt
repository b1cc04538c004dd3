/*
 * Holds a list of provider names and parcels it as one string list, read back through the CREATOR
 * companion.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UICarSharing(val providers: List<String>) : Parcelable {

    /**
     * The !! throws if the parcel held a null list; writeToParcel writes the non-null providers.
     */
    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(providers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UICarSharing> {
        override fun createFromParcel(parcel: Parcel): UICarSharing {
            return UICarSharing(parcel)
        }

        override fun newArray(size: Int): Array<UICarSharing?> {
            return arrayOfNulls(size)
        }
    }
}
