/*
 * Holds a GeoJSON MultiPoint, a list of positions that are each a list of doubles, together with
 * an optional bounding box, and makes it Parcelable. writeToParcel writes count-prefixed levels
 * followed by a bbox flag, which Creator.createFromParcel reads back in the same order. getPoints
 * wraps each position in a Point. equals and hashCode use only coordinates and bbox.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represent a MultiPoint geometry object coordinates: [ [100.0, 0.0], [101.0, 1.0] ]
 *
 * Inherits coordinates from super class and is typed by an array as described above.
 */
@JsonClass(generateAdapter = true)
public class MultiPoint
constructor(
    override val coordinates: List<List<Double>>,
    public val bbox: List<Double>? = null
) : PositionHolder<List<List<Double>>>() {

    override val type: String
        get() = "MultiPoint"

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<MultiPoint> = Creator()
    }

    public class Creator : Parcelable.Creator<MultiPoint> {
        override fun createFromParcel(parcel: Parcel): MultiPoint {
            // Two count levels, the number of positions and then the doubles in each, so positions
            // of differing lengths round-trip unchanged.
            val coordinates = mutableListOf<MutableList<Double>>().apply {
                repeat(parcel.readInt()) {
                    add(
                        mutableListOf<Double>().apply {
                            repeat(parcel.readInt()) { add(parcel.readDouble()) }
                        }
                    )
                }
            }
            // Flag 0 restores a null bbox; otherwise a size and that many doubles follow.
            val bbox = if (parcel.readInt() == 0) null else mutableListOf<Double>().apply {
                repeat(parcel.readInt()) { add(parcel.readDouble()) }
            }
            return MultiPoint(coordinates = coordinates, bbox = bbox)
        }

        override fun newArray(size: Int): Array<MultiPoint?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Create a list of GeoJson Point objects using coordinates.
     *
     * @return list of Points
     */
    public fun getPoints(): List<Point> {
        // Builds a new list on every call, one Point per position in order; empty coordinates give
        // an empty list.
        return coordinates.map { Point(it) }
    }

    override fun toString(): String = super.toString()

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiPoint) return false

        if (coordinates != other.coordinates) return false
        if (bbox != other.bbox) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        // 31 times the coordinates hash plus the bbox hash, or plus 0 for a null bbox, which keeps
        // it consistent with equals.
        result = 31 * result + (bbox?.hashCode() ?: 0)
        return result
    }

    // For [[1.0, 2.0], [3.0, 4.0]] with bbox [1.0, 2.0, 3.0, 4.0], this writes 2, 2, 1.0, 2.0, 2,
    // 3.0, 4.0, then 1, 4 and the four bbox doubles.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(coordinates.size)
            coordinates.forEach {
                writeInt(it.size)
                it.forEach { writeDouble(it) }
            }
            if (bbox == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(bbox.size)
                bbox.forEach { writeDouble(it) }
            }
        }
    }
}
