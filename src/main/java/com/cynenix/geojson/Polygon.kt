/*
 * Models a GeoJSON polygon as nested coordinate lists, with the first ring as the exterior, any
 * further rings as interior, and an optional bounding box. Equality and hashing compare only
 * coordinates and bbox. For Android parceling, writeToParcel flattens the nesting into
 * length-prefixed ints and doubles, and Creator rebuilds the lists by reading that same sequence
 * back, so the two must change together.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Size
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Polygon(
    @Size(min = 1) override val coordinates: List<List<List<Double>>>,
    val bbox: List<Double>? = null
) : PositionHolder<List<List<List<Double>>>>(), Parcelable {

    fun getExteriorRing(): List<List<Double>> = coordinates[0]

    /**
     * Returns a view backed by coordinates, which is empty when there is only one ring.
     */
    fun getInteriorRings(): List<List<List<Double>>> = coordinates.subList(1, coordinates.size)

    override val type: String
        get() = "Polygon"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon) return false

        if (coordinates != other.coordinates) return false
        if (bbox != other.bbox) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        result = 31 * result + (bbox?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the ring count, then each ring's position count, then each position's length and its
     * doubles; one ring of four 2D positions gives 1, 4, then 2, x, y four times.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(coordinates.size)
        coordinates.forEach { ring ->
            dest.writeInt(ring.size)
            ring.forEach { position ->
                dest.writeInt(position.size)
                position.forEach {
                    dest.writeDouble(it)
                }
            }
        }
        // A 0 or 1 flag comes before bbox so the reader can tell an absent box from an empty one.
        if (bbox == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bbox.size)
            bbox.forEach {
                dest.writeDouble(it)
            }
        }
    }

    override fun toString(): String = super.toString()

    class Creator : Parcelable.Creator<Polygon> {
        override fun createFromParcel(source: Parcel): Polygon {
            val coordinatesSize = source.readInt()
            val coordinates = ArrayList<List<List<Double>>>(coordinatesSize)
            (0 until coordinatesSize).forEach {
                val ringSize = source.readInt()
                val ring = ArrayList<List<Double>>(ringSize)
                (0 until ringSize).forEach {
                    val positionSize = source.readInt()
                    val position = ArrayList<Double>(positionSize)
                    (0 until positionSize).forEach {
                        position.add(source.readDouble())
                    }
                    ring.add(position)
                }
                coordinates.add(ring)
            }
            var bbox: ArrayList<Double>? = null
            if (source.readInt() != 0) {
                val bboxSize = source.readInt()
                bbox = ArrayList(bboxSize)
                (0 until bboxSize).forEach {
                    bbox.add(source.readDouble())
                }
            }
            return Polygon(coordinates, bbox)
        }

        override fun newArray(size: Int): Array<Polygon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Polygon> = Creator()
    }
}
