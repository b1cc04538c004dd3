/*
 * Pairs a parking time measurement with a ParkingQuality and carries both through an Android
 * Parcel.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingSituation(
    val parkingTime: TripMeasurementAndUnit,
    val quality: ParkingQuality
) : Parcelable {
    class Creator : Parcelable.Creator<ParkingSituation> {
        override fun createFromParcel(parcel: Parcel): ParkingSituation {
            val parkingTime = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel);
            // The quality travels as its enum name, so valueOf throws when the string matches no
            // ParkingQuality constant, for example after a constant is renamed.
            val quality = ParkingQuality.valueOf(parcel.readString()!!)
            return ParkingSituation(
                parkingTime,
                quality
            )
        }

        override fun newArray(size: Int): Array<ParkingSituation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingSituation> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The measurement goes first and must take up exactly what it writes, because the quality
        // string is read straight after it.
        parkingTime.writeToParcel(parcel, flags);
        parcel.writeString(quality.name)
    }
}
