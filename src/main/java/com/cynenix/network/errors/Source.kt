/*
 * Holds the name of the field an error refers to. It can be passed in an Android Parcel as one
 * string, written by writeToParcel and read back by the Creator.
 */
package com.cynenix.network.errors

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Source(
    val field: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Source> = Creator()
    }

    class Creator : Parcelable.Creator<Source> {
        override fun createFromParcel(parcel: Parcel): Source {
            // This read must mirror the single writeString below; a null string here throws
            // NullPointerException.
            return Source(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Source?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(field)
    }
}
