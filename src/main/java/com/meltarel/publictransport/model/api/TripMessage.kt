/*
 * Carries one trip notice, with a heading, body text, icon address, optional severity level and
 * optional lists of affected stops and types, and moves it between Android components as a
 * Parcelable. The layout written by writeToParcel must match the read order in the Parcel
 * constructor field by field.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripMessage(
    val head: String,
    val text: String,
    val iconUrl: String,
    val level: MessageLevel?,
    val affectedStops: List<String>?,
    val types: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else MessageLevel.valueOf(parcel.readString()!!),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(head)
        parcel.writeString(text)
        parcel.writeString(iconUrl)
        // A 0 or 1 flag comes before level, since a null enum has no name to write, and the
        // constructor reads the flag first and only then the name.
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(level.name)
        }
        parcel.writeStringList(affectedStops)
        parcel.writeStringList(types)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripMessage> {
        override fun createFromParcel(parcel: Parcel) =
            TripMessage(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TripMessage?>(size)
    }
}
