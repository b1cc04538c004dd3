/*
 * Pairs a whole-number amount with its unit, minutes or meters, and can be sent as JSON or in an
 * Android Parcel. The parcel holds the int and then the unit's name, and the Creator reads them
 * back in the same order.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripMeasurementAndUnit(
    val value: Int,
    val unit: MeasurementUnit
) : Parcelable {

    @Keep
    enum class MeasurementUnit {
        MINUTE,
        METER
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.value)
        // The unit is stored by name, so createFromParcel restores it with valueOf, which throws
        // for a name that no constant has.
        dest.writeString(this.unit.name)
    }

    class Creator : Parcelable.Creator<TripMeasurementAndUnit> {
        override fun createFromParcel(parcel: Parcel): TripMeasurementAndUnit {
            return TripMeasurementAndUnit(parcel.readInt(), MeasurementUnit.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<TripMeasurementAndUnit?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by this name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TripMeasurementAndUnit> = Creator()
    }

}
