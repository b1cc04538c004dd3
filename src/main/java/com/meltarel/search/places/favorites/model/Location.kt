/*
 * Latitude and longitude pair with a hand-written Parcelable form. writeToParcel writes the two
 * doubles, and Creator reads them back in the same order.
 */
package com.meltarel.search.places.favorites.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A favorite's position; Favorite writes and reads it inside its own parcel.
 */
@Keep
data class Location(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Location> {
        /**
         * Kotlin evaluates arguments left to right, so the first double read becomes latitude,
         * matching the order of writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Location =
            Location(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }
}
