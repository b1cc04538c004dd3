/*
 * Carries one garage ticket entry and flattens it into an Android Parcel by hand. writeToParcel
 * and createFromParcel must handle the fields in the same order: price, quantity, interval name,
 * note, additionalInfo.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GarageTicket(
    val price: TripPrice,
    val quantity: Int,
    val interval: ApiGarage.Interval,
    val note: String?,
    val additionalInfo: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // price writes itself inline with no null marker, so the read side calls TripPrice.CREATOR
        // directly.
        price.writeToParcel(parcel, flags)
        parcel.writeInt(quantity)
        // interval is stored as its constant name, and valueOf on read throws if that name matches
        // no constant.
        parcel.writeString(interval.name)
        parcel.writeString(note)
        parcel.writeString(additionalInfo)
    }

    companion object CREATOR : Parcelable.Creator<GarageTicket> {
        override fun createFromParcel(parcel: Parcel): GarageTicket {
            return GarageTicket(
                price = TripPrice.CREATOR.createFromParcel(parcel),
                quantity = parcel.readInt(),
                interval = ApiGarage.Interval.valueOf(parcel.readString()!!),
                note = parcel.readString(),
                additionalInfo = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GarageTicket?> {
            return arrayOfNulls(size)
        }
    }

}
