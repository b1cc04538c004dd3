/*
 * Stores a longitude and latitude pair, both defaulting to NaN when not supplied, readable from
 * JSON and passed between Android components as a Parcelable of two doubles.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Coordinate(
    val longitude: Double = Double.NaN,
    val latitude: Double = Double.NaN
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeDouble(longitude)
            writeDouble(latitude)
        }
    }

    companion object CREATOR : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate {
            // Reads longitude before latitude to match writeToParcel, and swapping either order
            // would transpose the axes.
            return parcel.run {
                Coordinate(
                    longitude = readDouble(),
                    latitude = readDouble()
                )
            }
        }

        override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
    }
}
