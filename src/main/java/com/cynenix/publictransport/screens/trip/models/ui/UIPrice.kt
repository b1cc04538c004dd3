/*
 * Carries a price amount, a currency and a preformatted display string, parcelled as a double
 * followed by two strings.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UIPrice(
    private val amount: Double,
    private val currency: String,
    val formatted: String
) : Parcelable {
    /**
     * The field order here must match writeToParcel, because Parcel values carry no names;
     * swapping the two strings would silently exchange currency and formatted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(amount)
        writeString(currency)
        writeString(formatted)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UIPrice> {
        override fun createFromParcel(parcel: Parcel): UIPrice {
            return UIPrice(parcel)
        }
        override fun newArray(size: Int): Array<UIPrice?> = arrayOfNulls(size)
    }
}
