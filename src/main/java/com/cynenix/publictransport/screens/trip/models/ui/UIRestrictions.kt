/*
 * Wraps a maximum duration and parcels it by handing all the work to UIMaximumDuration.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UIRestrictions(
    private val maximumDuration: UIMaximumDuration
) : Parcelable {

    /**
     * No marker or length is written, so the parcel holds just the nested string and int, which
     * the nested CREATOR reads back.
     */
    constructor(parcel: Parcel) : this(UIMaximumDuration.CREATOR.createFromParcel(parcel))
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        maximumDuration.writeToParcel(this, flags)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<UIRestrictions> {
        override fun createFromParcel(parcel: Parcel): UIRestrictions = UIRestrictions(parcel)
        override fun newArray(size: Int): Array<UIRestrictions?> = arrayOfNulls(size)
    }
}
