/*
 * Names a place and carries it with its coordinates through a Parcel, writing the name as a string
 * and the TripLocation as a Serializable object.
 */
package com.cynenix.sharingmsp.model.trip

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TripPlace (val name: String, val coordinates: TripLocation) : Parcelable{
    /**
     * Reads in the same order as writeToParcel; a missing name or a coordinates entry that is null
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as TripLocation) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeSerializable(coordinates)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripPlace> {
        override fun createFromParcel(parcel: Parcel): TripPlace {
            return TripPlace(parcel)
        }

        override fun newArray(size: Int): Array<TripPlace?> {
            return arrayOfNulls(size)
        }
    }
}
