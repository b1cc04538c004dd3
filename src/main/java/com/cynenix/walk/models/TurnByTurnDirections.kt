/*
 * Carries one step of turn-by-turn walking directions, decoded from JSON by the Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the five fields in the same order, so a field change needs both.
 */
package com.cynenix.walk.models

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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(distanceInMeters)
        parcel.writeString(relativeDirection)
        parcel.writeString(streetName)
        // The enum is stored by name, so valueOf in createFromParcel throws if that constant is
        // renamed between write and read.
        parcel.writeString(absoluteDirection.name)
        coordinates.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TurnByTurnDirections> {
        override fun createFromParcel(parcel: Parcel): TurnByTurnDirections {
            return TurnByTurnDirections(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                AbsoluteDirection.valueOf(parcel.readString()!!),
                Coordinate.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TurnByTurnDirections?> {
            return arrayOfNulls(size)
        }
    }
}
