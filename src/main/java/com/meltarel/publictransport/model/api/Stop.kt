/*
 * Stop holds a transit stop's coordinates, name, optional station id and optional entrance list,
 * and it is both Moshi-serializable and hand-parcelable. writeToParcel and createFromParcel must
 * agree on field order: coordinates, name, stationId, then an entrances presence flag, count and
 * each entrance in turn.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stop(
    val coordinates: Coordinate,
    val name: String,
    val stationId: String?,
    val entrances: List<LegEntrance>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        coordinates.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(stationId)
        // A 0/1 flag keeps a null list distinct from an empty one; an empty list writes 1 then a
        // count of 0.
        if (entrances == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entrances.size)
            entrances.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stop> {
        override fun createFromParcel(parcel: Parcel): Stop {
            val coordinates = Coordinate.CREATOR.createFromParcel(parcel)
            // The non-null assertion relies on writeToParcel always writing the non-nullable name
            // here.
            val name = parcel.readString()!!
            val stationId = parcel.readString()
            val entrances =
                if (parcel.readInt() == 0) null else LegEntrance.CREATOR.run {
                    val count = parcel.readInt()
                    ArrayList<LegEntrance>(count).apply { for (i in 0 until count) add(this@run.createFromParcel(parcel)) }
                }
            return Stop(coordinates, name, stationId, entrances)
        }

        override fun newArray(size: Int): Array<Stop?> {
            return arrayOfNulls(size)
        }
    }
}
