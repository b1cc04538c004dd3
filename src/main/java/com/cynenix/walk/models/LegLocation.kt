/*
 * Names a point on a leg together with its Coordinate, and flattens both into a Parcel for passing
 * between Android components.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegLocation(
	val coordinates: Coordinate,
	val name: String
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		coordinates.writeToParcel(out, flags)
		out.writeString(name)
	}

	class Creator : Parcelable.Creator<LegLocation> {
		override fun createFromParcel(parcel: Parcel): LegLocation {
			// Reads the coordinate first and then the name, matching writeToParcel; the !! relies
			// on name having been written non-null.
			return LegLocation(Coordinate.CREATOR.createFromParcel(parcel), parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<LegLocation?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LegLocation> = Creator()
	}

}
