/*
 * Holds one parking spot and writes it to an Android Parcel field by field. The Creator reads the
 * fields back in exactly the same order, so any change to writeToParcel must be mirrored in
 * createFromParcel.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingSpot(val streetName: String, val center: Coordinate, val shape: LegShape, val probability: Int,
                       val parkingTime: TripMeasurementAndUnit, val isPaid: Boolean): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streetName)
        // center and parkingTime are written inline with no type marker, so they are read back
        // through their own CREATORs rather than readParcelable.
        center.writeToParcel(parcel, flags)
        parcel.writeParcelable(shape, flags)
        parcel.writeInt(probability)
        parkingTime.writeToParcel(parcel, flags)
        // The boolean is stored as an int, 1 for true and 0 for false. Reading treats any nonzero
        // value as true.
        parcel.writeInt(if (isPaid) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ParkingSpot> = Creator()
    }

    class Creator : Parcelable.Creator<ParkingSpot> {
        override fun createFromParcel(parcel: Parcel): ParkingSpot {
            return ParkingSpot(
                streetName = parcel.readString()!!,
                center = Coordinate.CREATOR.createFromParcel(parcel),
                shape = parcel.readParcelable<LegShape>(ParkingSpot::class.java.classLoader)!!,
                probability = parcel.readInt(),
                parkingTime = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel),
                isPaid = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ParkingSpot?> = arrayOfNulls(size)
    }
}
