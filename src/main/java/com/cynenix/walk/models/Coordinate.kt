/*
 * Stores a longitude and latitude pair that can be read from JSON and passed between Android
 * components as a Parcelable. The parcel write and the Creator's read must handle the two doubles
 * in the same order, longitude first.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Coordinate(val longitude: Double = Double.NaN, val latitude: Double = Double.NaN) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
    }

    class Creator : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate =
                Coordinate(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinate> = Creator()
    }
}
