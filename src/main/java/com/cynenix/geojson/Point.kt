/*
 * Models a GeoJSON-style point whose coordinates list holds longitude, latitude and an optional
 * altitude, plus an optional bounding box. Equality, hashing and the Parcel layout follow
 * MultiPolygon's pattern, but with one flat list. fromLngLatAlt builds instances from separate
 * values. writeToParcel and CREATOR must keep the same field order.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.FloatRange
import androidx.annotation.Size
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Point(
    @Size(min = 2)
    override val coordinates : 
List<Double>,
    val bbox : List<Double>? = null
) : PositionHolder<
List<Double>>() {
    /**
     * This single-argument form sets bbox to null.
     */
    constructor(@Size(min = 2) coordinates: List<Double>) : this(coordinates, null)

    val longitude: Double
        get() = coordinates.longitude
    val latitude: Double
        get() = coordinates.latitude
    val altitude: Double?
        get() = coordinates.altitude
    override val type: String
        get() = "Point"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Point) {
            return false
        }
        if (coordinates != other.coordinates) {
            return false
        }
        if (bbox != other.bbox) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = coordinates.hashCode() * 31 + (bbox?.hashCode() ?: 0)
    override fun toString(): String {
        return super.toString()
    }

    override fun describeContents(): Int = 0
    /**
     * The layout is the value count, the doubles, then a 0/1 bbox flag followed, when 1, by the
     * box's count and doubles. Point [10.0, 20.0] with no bbox writes 2, 10.0, 20.0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(coordinates.size)
        for (i0 in 0 until coordinates.size) {
            val oa1 = coordinates[i0]
            out.writeDouble(oa1)
        }
        val oa2 = bbox
        if (oa2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(oa2.size)
            for (i2 in 0 until oa2.size) {
                val oa3 =oa2[i2]
                out.writeDouble(oa3)
            }
        }
    }

    companion object {
        /**
         * listOfNotNull drops a null altitude. fromLngLatAlt(10.0, 20.0) yields [10.0, 20.0], and
         * passing altitude 5.0 yields [10.0, 20.0, 5.0]. The FloatRange bounds are annotations,
         * not run-time checks.
         */
        fun fromLngLatAlt(
        @FloatRange(from = -180.0, to = 180.0)
        longitude: Double, 
        @FloatRange(from = -90.0, to = 90.0)
        latitude: Double, altitude: Double? = null): Point =
        Point(listOfNotNull(longitude, latitude, altitude))
        
    
        @JvmField
        val CREATOR: Parcelable.Creator<Point> = object : Parcelable.Creator<Point> {
            override fun createFromParcel(parcel: Parcel): Point {
                val oa1 = mutableListOf<Double>()
                for (i1 in 0 until parcel.readInt()) {
                    oa1.add(
                        parcel.readDouble()
                    )
                }
                // The flag chooses between null and a list, so an empty bbox comes back empty
                // rather than null.
                val oa2 = if (parcel.readInt() == 0) {
                    null
                } else {
                    val oa3 = mutableListOf<Double>()
                    for (i3 in 0 until parcel.readInt()) {
                        oa3.add(
                            parcel.readDouble()
                        )
                    }
                    oa3 as List<Double>
                }
                return Point(oa1, oa2)
            }

            override fun newArray(size: Int): Array<Point?> = arrayOfNulls(size)
        }
    }
}
