/*
 * Describes a ticket with a price, an interval, a quantity and optional notes, parcelled field by
 * field with the nested price written inline.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UITicket(
    val additionalInfo: String?,
    val interval: UIGarage.UIInterval,
    val note: String?,
    val price: UIPrice,
    val quantity: Int
) : Parcelable {

    /**
     * The interval enum is restored from its name through valueOf, which throws for any name that
     * is not in UIGarage.UIInterval.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        UIGarage.UIInterval.valueOf(parcel.readString()!!),
        parcel.readString(),
        UIPrice.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(additionalInfo)
        writeString(interval.name)
        writeString(note)
        // The price fields are written inline between note and quantity, so the reader must call
        // UIPrice.CREATOR at that same point.
        price.writeToParcel(this, flags)
        writeInt(quantity)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<UITicket> {
        override fun createFromParcel(parcel: Parcel): UITicket {
            return UITicket(parcel)
        }
        override fun newArray(size: Int): Array<UITicket?> {
            return arrayOfNulls(size)
        }
    }
}
