/*
 * Pairs a distance with an elevation, both stored as TripMeasurementAndUnit values, and can be
 * sent between Android components as a Parcel.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegElevation(
	val distance: TripMeasurementAndUnit,
	val elevationInMeters: TripMeasurementAndUnit
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Each measurement writes itself inline, and createFromParcel reads them back through
		// TripMeasurementAndUnit.CREATOR in this same order, so swapping the order on either side
		// would mix up distance and elevation.
		distance.writeToParcel(out, flags)
		elevationInMeters.writeToParcel(out, flags)
	}

	class Creator : Parcelable.Creator<LegElevation> {
		override fun createFromParcel(parcel: Parcel): LegElevation {
			return LegElevation(
				TripMeasurementAndUnit.CREATOR.createFromParcel(parcel),
				TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<LegElevation?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LegElevation> = Creator()
	}

}
