/*
 * Holds one stop name, which a Moshi-generated adapter reads from JSON and which is written to a
 * Parcel as a single string.
 */
package com.cynenix.search.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A stop a step passes between its start and its end.
 */
@Keep
@JsonClass(generateAdapter = true)
data class IntermediateStop(
    val name: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IntermediateStop> = object : Parcelable.Creator<IntermediateStop> {
            // Reads back the one string that writeToParcel wrote, and throws if it is null.
            override fun createFromParcel(parcel: Parcel): IntermediateStop =
                IntermediateStop(name = parcel.readString()!!)

            override fun newArray(size: Int): Array<IntermediateStop?> = arrayOfNulls(size)
        }
    }
}
