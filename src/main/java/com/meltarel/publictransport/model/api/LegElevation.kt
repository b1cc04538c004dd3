/*
 * Pairs a distance measurement with an elevation measurement, read from JSON by its Moshi adapter
 * and passed between Android components as a Parcelable whose body is the two
 * TripMeasurementAndUnit records written back to back.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegElevation(
    val distance: TripMeasurementAndUnit,
    val elevation: TripMeasurementAndUnit
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegElevation> = Creator()
    }

    class Creator : Parcelable.Creator<LegElevation> {
        /**
         * Reads distance before elevation, matching the write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = LegElevation(distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel), elevation = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<LegElevation>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        distance.writeToParcel(dest, flags)
        elevation.writeToParcel(dest, flags)
    }
}
