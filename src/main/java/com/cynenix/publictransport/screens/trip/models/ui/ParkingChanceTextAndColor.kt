/*
 * Holds display text with its color int and makes it Parcelable by hand, writing the text and then
 * the color and reading them back in that same order.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt

data class ParkingChanceTextAndColor(
    val text: String,
    @ColorInt val textColor: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingChanceTextAndColor> = object :
            Parcelable.Creator<ParkingChanceTextAndColor> {
            override fun createFromParcel(parcel: Parcel): ParkingChanceTextAndColor {
                // Reads must mirror the order in writeToParcel; a null string read from the parcel
                // throws here because of the non-null assertion.
                return ParkingChanceTextAndColor(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<ParkingChanceTextAndColor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
