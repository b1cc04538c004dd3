/*
 * Holds optional garage and parking details and writes them to an Android Parcel. Each value is
 * preceded by an int flag, so the Creator knows whether to read it or to use null.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ParkingSummary(val garage: GarageSummary?, val parking: ParkingSituation?):
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (garage != null) {
            // Flag 1 means the value follows and 0 means nothing follows. The Creator reads the
            // flags in the same order, garage first and then parking.
            parcel.writeInt(1)
            garage.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (parking != null) {
            parcel.writeInt(1)
            parking.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ParkingSummary> = Creator()
    }

    class Creator : Parcelable.Creator<ParkingSummary> {
        override fun createFromParcel(parcel: Parcel): ParkingSummary {
            return ParkingSummary(
                garage = if (parcel.readInt() != 0) parcelableCreator<GarageSummary>().createFromParcel(parcel) else null,
                parking = if (parcel.readInt() != 0) ParkingSituation.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ParkingSummary?> = arrayOfNulls(size)
    }
}
