/*
 * Describes one end of a leg for display: a name, an optional UICoordinate and preformatted time
 * text, parcelled in that order with an int flag marking whether the coordinate follows.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable

data class UILegOriginDestinationInfo(
    val name: String,
    val location: UICoordinate?,
    val formattedTimeText: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        // Presence flag before the optional location
        if (location == null) {
            writeInt(0)
        } else {
            writeInt(1)
            location.writeToParcel(this, flags)
        }
        writeString(formattedTimeText)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UILegOriginDestinationInfo> {
        override fun createFromParcel(source: Parcel): UILegOriginDestinationInfo =
            UILegOriginDestinationInfo(
                source.readString()!!,
                if (source.readInt() == 0) null else UICoordinate.CREATOR.createFromParcel(source),
                source.readString()!!
            )

        override fun newArray(size: Int): Array<UILegOriginDestinationInfo?> = arrayOfNulls(size)
    }
}
