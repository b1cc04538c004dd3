/*
 * Holds a GeoJSON MultiLineString, a list of lines that are each a list of positions of doubles,
 * together with an optional bounding box, and makes it Parcelable. writeToParcel flattens the
 * nested lists into count-prefixed runs of ints and doubles, and Creator.createFromParcel must
 * read them back in exactly that order. equals and hashCode compare coordinates and bbox by value.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Represent a MultiLineString geometry object coordinates: [ [ [100.0, 0.0], [101.0, 1.0] ],
 * [ [102.0, 2.0], [103.0, 3.0] ] ]
 *
 * Inherits coordinates from super class and is typed by a nested array as described above.
 */
@JsonClass(generateAdapter = true)
public class MultiLineString
constructor(
    override val coordinates: List<List<List<Double>>>,
    public val bbox: List<Double>? = null,
) : PositionHolder<List<List<List<Double>>>>() {

    // Fixed GeoJSON type name; it is not stored, so it is neither parcelled nor compared in
    // equals.
    override val type: String
        get() = "MultiLineString"

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<MultiLineString> = Creator()
    }

    public class Creator : Parcelable.Creator<MultiLineString> {
        override fun createFromParcel(parcel: Parcel): MultiLineString {
            // Each nesting level starts with its element count, so empty lists read back as empty
            // lists, and the result is built from fresh mutable lists.
            val coordinates = mutableListOf<MutableList<MutableList<Double>>>().apply {
                repeat(parcel.readInt()) {
                    add(
                        mutableListOf<MutableList<Double>>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                    mutableListOf<Double>().apply {
                                        repeat(parcel.readInt()) { add(parcel.readDouble()) }
                                    }
                                )
                            }
                        }
                    )
                }
            }
            // A 0 flag restores a null bbox; any other flag is followed by the bbox size and that
            // many doubles.
            val bbox = if (parcel.readInt() == 0) null else mutableListOf<Double>().apply {
                repeat(parcel.readInt()) { add(parcel.readDouble()) }
            }
            return MultiLineString(coordinates = coordinates, bbox = bbox)
        }

        override fun newArray(size: Int): Array<MultiLineString?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String = super.toString()

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiLineString) return false

        if (coordinates != other.coordinates) return false
        if (bbox != other.bbox) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        result = 31 * result + (bbox?.hashCode() ?: 0)
        return result
    }

    // For [[[100.0, 0.0]]] with no bbox, this writes 1, 1, 2, 100.0, 0.0 and then 0.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(coordinates.size)
            coordinates.forEach {
                writeInt(it.size)
                it.forEach {
                    writeInt(it.size)
                    it.forEach { writeDouble(it) }
                }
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
