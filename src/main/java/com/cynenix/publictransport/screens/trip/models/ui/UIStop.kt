/*
 * Represents a stop with coordinates, a name, an optional station id and an optional entrance
 * list, and serializes it to a Parcel. The entrance list is written after a presence flag, so a
 * null list and an empty list stay distinct.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

import com.meltarel.publictransport.model.api.LegEntrance

data class UIStop(
    private val coordinates: UICoordinate,
    val name: String,
    val stationId: String?,
    private val entrances: List<LegEntrance>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        UICoordinate.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null
        else parcel.readInt().let { size ->
            ArrayList<LegEntrance>(size).apply {
                // Each entrance is read with this class's class loader, and the size read just
                // before sets how many are read; for example, flag 1 and size 2 read two
                // parcelables.
                repeat(size) { add(parcel.readParcelable<LegEntrance>(UIStop::class.java.classLoader)!!) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        coordinates.writeToParcel(this, flags)
        writeString(name)
        writeString(stationId)
        // Writes 0 for a null list; otherwise it writes 1, the size and then each entrance, which
        // matches the reader's two readInt calls.
        if (entrances == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(entrances.size)
            entrances.forEach { writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UIStop> {
        override fun createFromParcel(parcel: Parcel): UIStop = UIStop(parcel)
        override fun newArray(size: Int): Array<UIStop?> = arrayOfNulls(size)
    }
}
