/*
 * Holds a numeric amount with its unit and lets it travel through Android parcels. The double is
 * written first and then the unit's enum name, and the Parcel constructor reads them back in that
 * same order.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * This data class holds data which is measured with a value and its unit. e.g. 5 minutes or 500
 * meters
 */
@JsonClass(generateAdapter = true)
data class TripMeasurementAndUnit(
    val value: Double,
    val unit: MeasurementUnit
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        MeasurementUnit.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(unit.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    enum class MeasurementUnit {
        MINUTE,
        METER
    }

    companion object CREATOR : Parcelable.Creator<TripMeasurementAndUnit> {
        override fun createFromParcel(parcel: Parcel) =
            TripMeasurementAndUnit(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TripMeasurementAndUnit?>(size)
    }
}
