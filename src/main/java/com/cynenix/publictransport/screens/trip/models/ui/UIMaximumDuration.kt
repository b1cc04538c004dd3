/*
 * Pairs an interval string with a quantity and flattens both into a Parcel.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UIMaximumDuration(
    private val interval: String,
    private val quantity: Int
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes, the string and then the int; a null
     * interval string makes the !! throw.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt())
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(interval)
        writeInt(quantity)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<UIMaximumDuration> {
        override fun createFromParcel(parcel: Parcel) = UIMaximumDuration(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UIMaximumDuration>(size)
    }
}
