/*
 * Models the shape of a route leg as one of two sealed variants, each carrying a LegShapeType tag
 * and a color string plus a payload: an encoded string in ShapePolyline or a GeoJSON geometry in
 * ShapeGeoJson. Each variant is marked for Moshi JSON adapters and also implements Parcelable by
 * hand. writeToParcel writes the fields in a fixed order, and the nested Creator must read them
 * back in exactly that order. ShapeGeoJson writes its GeoJsonValue payload inline into the same
 * Parcel, with length prefixes for the nested coordinate lists.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * type and color are open so each data class can redeclare them as its own constructor properties;
 * the Parcelable methods are left to each subclass.
 */
sealed class LegShape(
        open val type: LegShapeType,
        open val color: String) : Parcelable {

    @JsonClass(generateAdapter = true)
    data class ShapePolyline(override val type: LegShapeType,
                             override val color: String,
                             val value: String)
        : LegShape(type, color) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The enum is stored by name so Creator can restore it with valueOf; the order type,
         * color, value must match createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(type.name)
                writeString(color)
                writeString(value)
            }
        }

        class Creator : Parcelable.Creator<ShapePolyline> {
            /**
             * valueOf throws IllegalArgumentException if the stored name is not a LegShapeType
             * constant.
             */
            override fun createFromParcel(parcel: Parcel): ShapePolyline {
                return ShapePolyline(
                    type = LegShapeType.valueOf(parcel.readString()!!),
                    color = parcel.readString()!!,
                    value = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShapePolyline?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShapePolyline> = Creator()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ShapeGeoJson(override val type: LegShapeType,
                            override val color: String,
                            val value: GeoJsonValue)
        : LegShape(type, color) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(type.name)
                writeString(color)
                // The payload goes into the same Parcel right after color, so ShapeGeoJson.Creator
                // can continue reading at that position through GeoJsonValue.CREATOR.
                value.writeToParcel(this, flags)
            }
        }

        @JsonClass(generateAdapter = true)
        data class GeoJsonValue(
            val type: String,
            val coordinates: List<List<Double>>
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Each list is preceded by its size. For example, [[1.0, 2.0], [3.0]] is written
                // as 2, then 2, 1.0, 2.0, then 1, 3.0.
                out.apply {
                    writeString(type)
                    writeInt(coordinates.size)
                    for (sublist in coordinates) {
                        writeInt(sublist.size)
                        for (doubleValue in sublist) {
                            writeDouble(doubleValue)
                        }
                    }
                }
            }

            class Creator : Parcelable.Creator<GeoJsonValue> {
                override fun createFromParcel(parcel: Parcel): GeoJsonValue {
                    // Read type
                    val type = parcel.readString()!!

                    // Read coordinates
                    val sizeOuter = parcel.readInt()
                    // The outer count was written before any inner list. An empty coordinates list
                    // gives 0 here, and the loop yields an empty list.
                    val coordinates = ArrayList<List<Double>>(sizeOuter)
                    for (i in 0 until sizeOuter) {
                        // Each inner count is followed by exactly that many doubles.
                        val sizeInner = parcel.readInt()
                        val sublist = ArrayList<Double>(sizeInner)
                        for (j in 0 until sizeInner) {
                            sublist.add(parcel.readDouble())
                        }
                        coordinates.add(sublist)
                    }

                    return GeoJsonValue(type, coordinates)
                }

                override fun newArray(size: Int): Array<GeoJsonValue?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GeoJsonValue> = Creator()
            }
        }

        class Creator : Parcelable.Creator<ShapeGeoJson> {
            override fun createFromParcel(parcel: Parcel): ShapeGeoJson {
                // type and color are read first, so the parcel position is at the GeoJsonValue
                // data when it is handed on.
                return ShapeGeoJson(
                    type = LegShapeType.valueOf(parcel.readString()!!),
                    color = parcel.readString()!!,
                    value = GeoJsonValue.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ShapeGeoJson?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShapeGeoJson> = Creator()
        }
    }
}
