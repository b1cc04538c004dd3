/*
 * Bundles a leg's color string, its points as LatLng values and its geometry as a LineString for
 * the map layer, as a Parcelable. The point list is written as a count followed by each element,
 * so createFromParcel must read the count first and then that many parcelables before the
 * LineString.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.geojson.LineString
import com.cynenix.mapabstraction.LatLng

data class UILegPath(
    val color: String,
    val polylines: List<LatLng>,
    val lineString: LineString
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeInt(polylines.size)
        polylines.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeParcelable(lineString, flags)
    }

    companion object CREATOR : Parcelable.Creator<UILegPath> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UILegPath = with(parcel) {
            val color = readString()
            // The count sizes the list and drives the loop. A count of 0 gives an empty list and
            // moves straight on to reading the LineString.
            val polyCount = readInt()
            val polylines = ArrayList<LatLng?>(polyCount)
            repeat(polyCount) {
                polylines.add(readParcelable(UILegPath::class.java.classLoader))
            }
            val lineString = readParcelable<LineString>(UILegPath::class.java.classLoader)
            UILegPath(color!!, polylines as List<LatLng>, lineString!!)
        }

        override fun newArray(size: Int): Array<UILegPath?> = arrayOfNulls(size)
    }
}
