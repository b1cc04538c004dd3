/*
 * Models a leg's drawn shape as one of two sealed variants. Each variant carries a shape type and
 * a color: one holds an encoded polyline string, and the other holds a GeoJSON-like object with a
 * type string and nested coordinate lists. Both variants can be read from JSON through Moshi and
 * passed between Android components as Parcelables. Parceling is written by hand, so each
 * writeToParcel must emit fields in exactly the order its matching createFromParcel reads them.
 * Changing one side without the other corrupts every later read from the same parcel.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A shape of a leg with its color, given either as a polyline string or as a GeoJSON value
 */
sealed class LegShape(private val type: LegShapeType, open val color: String): Parcelable {

    @JsonClass(generateAdapter = true)
    data class ShapePolyline(
        val type: LegShapeType,
        override val color: String,
        val value: String,
    ) : LegShape(type, color) {

        companion object CREATOR : Parcelable.Creator<ShapePolyline> {
            /**
             * Reads the three strings in write order. A missing string fails at the !! check, and
             * a name not in LegShapeType makes valueOf throw.
             */
            override fun createFromParcel(parcel: Parcel): ShapePolyline {
                return ShapePolyline(
                    type = LegShapeType.valueOf(parcel.readString()!!),
                    color = parcel.readString()!!,
                    value = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<ShapePolyline?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            parcel.writeString(color)
            parcel.writeString(value)
        }
    }

    @JsonClass(generateAdapter = true)
    data class ShapeGeoJson(
        val type: LegShapeType,
        override val color: String,
        val value: GeoJsonValue,
    ) : LegShape(type, color) {

        @JsonClass(generateAdapter = true)
        data class GeoJsonValue(
            val type: String,
            val coordinates: List<List<Double>>
        ) : Parcelable {
            companion object CREATOR : Parcelable.Creator<GeoJsonValue> {
                /**
                 * Reads the type, then a count of inner lists, and for each inner list a count
                 * followed by that many doubles. For [[1.0, 2.0], [3.0]] the parcel holds the
                 * type, 2, 2, 1.0, 2.0, 1, 3.0.
                 */
                override fun createFromParcel(parcel: Parcel): GeoJsonValue {
                    val type = parcel.readString()
                    val coordinates = mutableListOf<List<Double>>()

                    val outerListSize = parcel.readInt()

                    for (i in 0 until outerListSize) {
                        val innerListSize = parcel.readInt()
                        val innerList = mutableListOf<Double>()

                        for (j in 0 until innerListSize) {
                            val value = parcel.readDouble()
                            innerList.add(value)
                        }

                        coordinates.add(innerList)
                    }
                    return GeoJsonValue(type!!, coordinates)
                }

                override fun newArray(size: Int): Array<GeoJsonValue?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes a size before each list so the reader knows how many entries follow; an empty
             * list writes only its zero count.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)

                parcel.writeInt(coordinates.size)
                for (innerList in coordinates) {
                    parcel.writeInt(innerList.size)
                    for (value in innerList) {
                        parcel.writeDouble(value)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ShapeGeoJson> {
            /**
             * The nested value is read straight from the same parcel with no marker before it,
             * matching writeToParcel below, which writes it inline after color.
             */
            override fun createFromParcel(parcel: Parcel): ShapeGeoJson {
                return ShapeGeoJson(
                    type = LegShapeType.valueOf(parcel.readString()!!),
                    color = parcel.readString()!!,
                    value = GeoJsonValue.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<ShapeGeoJson?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            parcel.writeString(color)
            value.writeToParcel(parcel, flags)
        }
    }

}
