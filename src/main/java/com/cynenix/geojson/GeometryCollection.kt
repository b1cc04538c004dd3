/*
 * A geometry made of other geometries. It has structural equality and gives GeoJSON text from
 * toString(). It also has a Parcel form whose write and read order must match.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A [Geometry] made of other geometries.
 */
@JsonClass(generateAdapter = true)
class GeometryCollection(
    val geometries: List<Geometry>,
    val bbox: List<Double>? = null
) : Geometry() {

    override val type: String
        get() = "GeometryCollection"

    override fun equals(other: Any?): Boolean =
        other is GeometryCollection && geometries == other.geometries && bbox == other.bbox

    /**
     * Consistent with equals: a null bbox adds 0.
     */
    override fun hashCode(): Int = geometries.hashCode() * 31 + (bbox?.hashCode() ?: 0)

    override fun toString(): String = super.toString()

    override fun describeContents(): Int = 0

    /**
     * Layout is count, each geometry, a 0/1 bbox flag, then size and values when the flag is 1.
     * Two geometries with bbox [0,0,1,1] write 2, g1, g2, 1, 4, 0.0, 0.0, 1.0, 1.0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(geometries.size)
        geometries.forEach { out.writeParcelable(it, flags) }
        if (bbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bbox.size)
            bbox.forEach { out.writeDouble(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeometryCollection> = object : Parcelable.Creator<GeometryCollection> {
            // Named arguments are evaluated in source order, so the geometries are read before the
            // bbox flag, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel): GeometryCollection = GeometryCollection(
                geometries = List(parcel.readInt()) {
                    // !! throws if a null geometry is read.
                    parcel.readParcelable<Geometry>(GeometryCollection::class.java.classLoader)!!
                },
                bbox = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readDouble() }
            )

            override fun newArray(size: Int): Array<GeometryCollection?> = arrayOfNulls(size)
        }
    }
}
