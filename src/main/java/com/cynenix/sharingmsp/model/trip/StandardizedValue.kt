/*
 * Pairs an integer value with a unit string and moves it through an Android Parcel, writing the
 * int first and then the string.
 */
package com.cynenix.sharingmsp.model.trip

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StandardizedValue(val value: Int, val unit: String) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null unit string in the parcel
     * throws here because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<StandardizedValue> {
        override fun createFromParcel(parcel: Parcel): StandardizedValue {
            return StandardizedValue(parcel)
        }

        override fun newArray(size: Int): Array<StandardizedValue?> {
            return arrayOfNulls(size)
        }
    }
}
