/*
 * Carries a percentage paired with a LocalTime through Android parcels, where writeToParcel and
 * CREATOR must agree on the order: the int first, then the serialized time.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.LocalTime

data class UIUsage(val percentage: Int, val time: LocalTime) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(percentage)
        out.writeSerializable(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIUsage> = object : Parcelable.Creator<UIUsage> {
            // Reads the fields back in write order, and the cast fails if that slot does not hold
            // a LocalTime.
            override fun createFromParcel(parcel: Parcel) = UIUsage(
                parcel.readInt(),
                parcel.readSerializable() as LocalTime
            )

            override fun newArray(size: Int): Array<UIUsage?> = arrayOfNulls(size)
        }
    }
}
