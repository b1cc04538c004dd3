/*
 * Holds a trip price as an amount and a currency string; it can be read from JSON and passed
 * between Android components as a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripPrice(
    val amount: Double,
    val currency: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written as amount, then currency; createFromParcel must read them in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        parcel.writeString(currency)
    }

    companion object CREATOR : Parcelable.Creator<TripPrice> {
        override fun createFromParcel(parcel: Parcel): TripPrice {
            return TripPrice(
                amount = parcel.readDouble(),
                currency = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TripPrice?> {
            return arrayOfNulls(size)
        }
    }
}
