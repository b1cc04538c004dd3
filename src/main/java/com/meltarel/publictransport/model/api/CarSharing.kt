/*
 * Wraps a list of provider names that Moshi fills from JSON and that travels between Android
 * components as a Parcelable string list.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarSharing(val providers: List<String>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeStringList(providers)
        }
    }

    companion object CREATOR : Parcelable.Creator<CarSharing> {
        override fun createFromParcel(parcel: Parcel): CarSharing {
            return parcel.run {
                // createStringArrayList rebuilds the list that writeStringList wrote, in the same
                // order.
                CarSharing(
                    providers = createStringArrayList() as ArrayList<String>
                )
            }
        }

        override fun newArray(size: Int): Array<CarSharing?> = arrayOfNulls(size)
    }
}
