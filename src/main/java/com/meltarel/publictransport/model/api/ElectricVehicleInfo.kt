/*
 * Describes electric vehicle charging details, namely a nullable provider, a station count and a
 * nullable plug type, decoded by Moshi and passed between Android components as a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElectricVehicleInfo(
    val chargingProvider: String?,
    val chargingStations: Int,
    val plugType: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(chargingProvider)
            writeInt(chargingStations)
            writeString(plugType)
        }
    }

    companion object CREATOR : Parcelable.Creator<ElectricVehicleInfo> {
        override fun createFromParcel(parcel: Parcel): ElectricVehicleInfo {
            // Reads fields in their write order of string, int, string, and a null string written
            // by writeString comes back as null.
            return parcel.run {
                ElectricVehicleInfo(
                    chargingProvider = readString(),
                    chargingStations = readInt(),
                    plugType = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<ElectricVehicleInfo?> = arrayOfNulls(size)
    }
}
