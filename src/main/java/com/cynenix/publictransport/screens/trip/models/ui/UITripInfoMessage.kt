/*
 * Holds a trip notice with a heading, text, an icon URL, a severity level and optional lists of
 * affected stops and types, and round-trips it through a Parcel.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

data class UITripInfoMessage(
    val head: String,
    val text: String,
    private val iconUrl: String,
    val level: UITripMessageLevel,
    private val affectedStops: List<String>?,
    private val types: List<String>?
) : Parcelable {

    /**
     * The nullable string lists come back intact because writeStringList writes -1 for null and
     * createStringArrayList turns that back into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        UITripMessageLevel.valueOf(parcel.readString()!!),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(head)
        writeString(text)
        writeString(iconUrl)
        // The level is stored by its enum name rather than its ordinal or severity, so reading it
        // back depends on the constant names staying the same.
        writeString(level.name)
        writeStringList(affectedStops)
        writeStringList(types)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UITripInfoMessage> {
        override fun createFromParcel(parcel: Parcel): UITripInfoMessage {
            return UITripInfoMessage(parcel)
        }
        override fun newArray(size: Int): Array<UITripInfoMessage?> = arrayOfNulls(size)
    }

    /**
     * Severity ranks the levels by number, from 0 for information up to 3 for cancellation.
     */
    enum class UITripMessageLevel(val severity: Int) {
        LEVEL_INFORMATION(0),
        LEVEL_DISRUPTION(1),
        LEVEL_INFEASIBLE(2),
        LEVEL_CANCELLATION(3)
    }
}
