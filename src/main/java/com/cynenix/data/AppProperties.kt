/*
 * Holds an app's name, build number and version as three strings. Moshi reads them from JSON, and
 * Android passes them between components as a Parcelable.
 */
package com.cynenix.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppProperties(
    val applicationName: String,
    val buildNumber: String,
    val version: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppProperties> = Creator()
    }

    class Creator : Parcelable.Creator<AppProperties> {
        /**
         * Reads the strings in the same order writeToParcel writes them. A null string in the
         * parcel fails the !! check with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = AppProperties(
            applicationName = parcel.readString()!!,
            buildNumber = parcel.readString()!!,
            version = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AppProperties>(size)
    }

    override fun describeContents() = 0

    /**
     * Any change to this write order must be mirrored in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(applicationName)
            writeString(buildNumber)
            writeString(version)
        }
    }
}
