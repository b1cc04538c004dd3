/*
 * Holds one step of walking directions (distance, relative turn, street, compass heading and a
 * coordinate). It is decoded from JSON by the generated adapter and passed between Android
 * components as a Parcelable, so the parcel constructor and writeToParcel must handle the same
 * fields in the same order.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurnByTurnDirections(
    val distanceInMeters: Int,
    val relativeDirection: String,
    val streetName: String,
    val absoluteDirection: AbsoluteDirection,
    val coordinates: Coordinate
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them. The heading travels as its enum
     * name, and valueOf throws if that name is unknown.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        AbsoluteDirection.valueOf(parcel.readString()!!),
        Coordinate.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(distanceInMeters)
        parcel.writeString(relativeDirection)
        parcel.writeString(streetName)
        parcel.writeString(absoluteDirection.name)
        coordinates.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TurnByTurnDirections> {
        override fun createFromParcel(parcel: Parcel): TurnByTurnDirections {
            return TurnByTurnDirections(parcel)
        }

        override fun newArray(size: Int): Array<TurnByTurnDirections?> {
            return arrayOfNulls(size)
        }
    }
}
