/*
 * Records an entrance's coordinates and its type string, read from JSON by its Moshi adapter and
 * passed between Android components as a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegEntrance(val coordinates: Coordinate, val entranceType: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegEntrance> = Creator()
    }

    class Creator : Parcelable.Creator<LegEntrance> {
        /**
         * The Coordinate fields come first and the type string second, mirroring writeToParcel; a
         * null type string throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            LegEntrance(Coordinate.CREATOR.createFromParcel(parcel), parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<LegEntrance>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        coordinates.writeToParcel(dest, flags)
        dest.writeString(entranceType)
    }
}
