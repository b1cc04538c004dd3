/*
 * Describes how a leg is drawn on a map: a colour string, a list of LatLng points and a LineString
 * geometry. writeToParcel writes the colour, then the point count followed by each point, then the
 * LineString. Creator mirrors this by reading the count, building a list of that many points, and
 * reading the LineString last.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.geojson.LineString
import com.cynenix.mapabstraction.LatLng

public class UILegPath(
    public val color: String,
    public val polylines: List<LatLng>,
    private val lineString: LineString,
) : Parcelable {

    public class Creator : Parcelable.Creator<UILegPath> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UILegPath = UILegPath(
            color = parcel.readString()!!,
            polylines = List(parcel.readInt()) {
                // UILegPath's class loader is passed so the parcel can find the LatLng class.
                parcel.readParcelable<LatLng>(UILegPath::class.java.classLoader)
            } as List<LatLng>,
            lineString = parcel.readParcelable<LineString>(UILegPath::class.java.classLoader)!!,
        )

        override fun newArray(size: Int): Array<UILegPath?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UILegPath) return false

        if (color != other.color) return false
        if (polylines != other.polylines) return false
        if (lineString != other.lineString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + polylines.hashCode()
        result = 31 * result + lineString.hashCode()
        return result
    }

    override fun toString(): String {
        return "UILegPath(color=$color, polylines=$polylines, lineString=$lineString)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeInt(polylines.size)
        polylines.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeParcelable(lineString, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UILegPath> = Creator()
    }
}
