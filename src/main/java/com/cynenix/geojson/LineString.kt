/*
 * Models a GeoJSON LineString as a list of positions, each a list of doubles, plus an optional
 * bounding box. Both are flattened into a Parcel that CREATOR reads back in the same order.
 * Equality and hashing depend only on coordinates and bbox.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Size
import com.squareup.moshi.JsonClass

/**
 * @param coordinates The coordinates of the [LineString].
 */
@JsonClass(generateAdapter = true)
class LineString(
    @Size(min = 2) override val coordinates: List<List<Double>>,
    val bbox: List<Double>? = null
) : PositionHolder<List<List<Double>>>() {
    constructor(coordinates: List<List<Double>>) : this(coordinates, null)

    override val type: String = "LineString"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The layout is the position count, then each position's length and values; two positions
        // [1.0, 2.0] and [3.0, 4.0] become 2, 2, 1.0, 2.0, 2, 3.0, 4.0.
        out.writeInt(coordinates.size)
        for (i in coordinates) {
            out.writeInt(i.size)
            for (j in i) {
                out.writeDouble(j)
            }
        }
        // A 0 or 1 flag marks whether a bbox follows, so a null bbox stays null after reading
        // rather than becoming an empty list.
        if (bbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bbox.size)
            for (i in bbox) {
                out.writeDouble(i)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LineString> {
            override fun createFromParcel(parcel: Parcel): LineString {
                val coordinates = 0.until(parcel.readInt()).map {
                    0.until(parcel.readInt()).map {
                        parcel.readDouble()
                    }
                }
                val bbox = if (parcel.readInt() == 0) null else 0.until(parcel.readInt()).map {
                    parcel.readDouble()
                }
                return LineString(coordinates, bbox)
            }

            override fun newArray(size: Int): Array<out LineString?> = arrayOfNulls(size)
        }

        /**
         * Uses each point's coordinates as one position, in list order, and leaves bbox null.
         */
        fun fromPoints(points: List<Point>) = LineString(points.map { it.coordinates })
    }

    override fun toString(): String = super.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineString) return false

        if (coordinates != other.coordinates) return false
        if (bbox != other.bbox) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        result = 31 * result + (bbox?.hashCode() ?: 0)
        return result
    }
}
