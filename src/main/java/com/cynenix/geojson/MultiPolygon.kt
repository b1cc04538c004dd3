/*
 * Models a GeoJSON-style multipolygon as nested lists of doubles with an optional bounding box,
 * and gives it value equality and Android Parcelable support. writeToParcel flattens the nesting
 * by writing each list's size before its elements. CREATOR reads that sequence back in the same
 * order, so the two must change together. JSON conversion goes through MultiPolygonJsonAdapter,
 * which Moshi pairs with this class because of the JsonClass annotation.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The coordinates of a [MultiPolygon]: polygons of rings of positions.
 */
typealias MultiPolygonCoordinates = List<List<List<List<Double>>>>

@JsonClass(generateAdapter = true)
class MultiPolygon(
    override val coordinates: MultiPolygonCoordinates,
    val bbox: List<Double>? = null
) : PositionHolder<MultiPolygonCoordinates>() {
    override val type: String
        get() = "MultiPolygon"

    // Lists compare element by element, so equal nested values are equal. A null bbox matches only
    // another null bbox.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MultiPolygon) {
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

    // Combines both fields as equals does and counts a null bbox as 0, so equal instances hash
    // alike.
    override fun hashCode(): Int = coordinates.hashCode() * 31 + (bbox?.hashCode() ?: 0)
    override fun toString(): String {
        return super.toString()
    }

    override fun describeContents(): Int = 0
    // The layout, outermost first, is the polygon count, then each polygon's ring count, each
    // ring's position count, and each position's value count followed by its doubles. One polygon
    // with one ring of four 2D positions begins 1, 1, 4, 2, x, y.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(coordinates.size)
        for (i0 in 0 until coordinates.size) {
            val oa1 = coordinates[i0]
            out.writeInt(oa1.size)
            for (i1 in 0 until oa1.size) {
                val oa2 = oa1[i1]
                out.writeInt(oa2.size)
                for (i2 in 0 until oa2.size) {
                    val oa3 = oa2[i2]
                    out.writeInt(oa3.size)
                    for (i3 in 0 until oa3.size) {
                        val va4 = oa3[i3]
                        out.writeDouble(va4)
                    }
                }
            }
        }
        // The 0/1 presence flag lets the reader tell null from an empty list. An empty bbox writes
        // 1 then 0.
        val oa5 = bbox
        if (oa5 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(oa5.size)
            for (i5 in 0 until oa5.size) {
                val oa6 =oa5[i5]
                out.writeDouble(oa6)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiPolygon> = object : Parcelable.Creator<MultiPolygon> {
            override fun createFromParcel(parcel: Parcel): MultiPolygon {
                // List(size) runs its lambda once per index in order, so the nested reads consume
                // the parcel in the same sequence writeToParcel produced.
                val oa1 = List(parcel.readInt(), {
                    val oa2 = List(parcel.readInt(), {
                        val oa3 = List(parcel.readInt(), {
                            val oa4 = mutableListOf<Double>()
                            // The range bound is read once before the loop, so each count is
                            // consumed ahead of its doubles.
                            for (i4 in 0 until parcel.readInt()) {
                                oa4.add(
                                    parcel.readDouble()
                                )
                            }
                            oa4 as List<Double>
                        })
                        oa3 as List<List<Double>>
                    })
                    oa2 as List<List<List<Double>>>
                })
                
                val oa5 = if (parcel.readInt() == 0) {
                    null
                } else {
                    val oa6 = mutableListOf<Double>()
                    for (i6 in 0 until parcel.readInt()) {
                        oa6.add(
                            parcel.readDouble()
                        )
                    }
                    oa6 as List<Double>
                }
                return MultiPolygon(oa1, oa5)
            }

            override fun newArray(size: Int): Array<MultiPolygon?> = arrayOfNulls(size)
        }
    }
}
