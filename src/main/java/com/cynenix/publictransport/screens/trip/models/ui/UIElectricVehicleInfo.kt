/*
 * Bundles a charging provider, a station count and a plug type, and moves them through a Parcel in
 * that fixed order via the CREATOR companion.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UIElectricVehicleInfo(
    val chargingProvider: String?,
    val chargingStations: Int,
    val plugType: String?
) : Parcelable {
    /**
     * Both strings may be null; readString returns null for a null written by writeString, while
     * the Int between them is read back as written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chargingProvider)
        parcel.writeInt(chargingStations)
        parcel.writeString(plugType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UIElectricVehicleInfo> {
        override fun createFromParcel(parcel: Parcel): UIElectricVehicleInfo {
            return UIElectricVehicleInfo(parcel)
        }

        override fun newArray(size: Int): Array<UIElectricVehicleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
