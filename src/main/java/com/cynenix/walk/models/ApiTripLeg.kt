/*
 * Models trip legs that Moshi builds from JSON through generated adapters and that Android can
 * move through Parcels. The sealed parent has two cases: a full walking leg, and a minimal vehicle
 * leg with only id, type and shape. Each case writes its fields in a fixed order in writeToParcel,
 * and its Creator reads them back in exactly that order, so the two methods must always change
 * together. Nested location, time, measurement and icon values are written inline through their
 * own writeToParcel and read through their CREATOR, with no class name stored, while the shape
 * goes through writeParcelable.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

sealed class ApiTripLeg : Parcelable {

    @JsonClass(generateAdapter = true)
    data class WalkingLeg(
        val id: String,
        val type: LegType,
        val shape: LegShape,
        val origin: LegLocation,
        val destination: LegLocation,
        val departure: TripTimeInfo,
        val arrival: TripTimeInfo,
        val duration: TripMeasurementAndUnit,
        val distance: TripMeasurementAndUnit,
        val iconUrls: IconUrl,
        val elevation: List<LegElevation>?,
        val turnByTurnDirections: List<TurnByTurnDirections>?,
    ) : ApiTripLeg() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WalkingLeg> = Creator()
        }

        class Creator : Parcelable.Creator<WalkingLeg> {
            override fun createFromParcel(parcel: Parcel): WalkingLeg {
                val id = parcel.readString()
                // The type travels as its enum constant name, so valueOf throws if the name does
                // not match a LegType constant.
                val type = LegType.valueOf(parcel.readString()!!)
                // The shape was written with writeParcelable, which stores its class name, so a
                // class loader is passed to resolve the concrete LegShape subtype.
                val shape = parcel.readParcelable<LegShape>(WalkingLeg::class.java.classLoader)
                val origin = LegLocation.CREATOR.createFromParcel(parcel)
                val destination = LegLocation.CREATOR.createFromParcel(parcel)
                val departure = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val arrival = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val duration = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val iconUrls = IconUrl.CREATOR.createFromParcel(parcel)

                // Reads the presence flag written before the list: 0 gives null, and anything else
                // is followed by a size and that many elements. For example, 1, 2, A, B yields a
                // two-element list.
                val elevation = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    List(size) {
                        LegElevation.CREATOR.createFromParcel(parcel)
                    }
                }

                val turnByTurnDirections = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    List(size) {
                        TurnByTurnDirections.CREATOR.createFromParcel(parcel)
                    }
                }


                // id and shape are non-null constructor parameters, so a null read from the parcel
                // throws a NullPointerException here.
                return WalkingLeg(
                    id!!, type, shape!!, origin, destination, departure, arrival,
                    duration, distance, iconUrls, elevation, turnByTurnDirections
                )
            }

            override fun newArray(size: Int): Array<WalkingLeg?> = arrayOfNulls(size)
        }

        /**
         * 0 declares that the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(type.name)
            out.writeParcelable(shape, flags)
            origin.writeToParcel(out, flags)
            destination.writeToParcel(out, flags)
            departure.writeToParcel(out, flags)
            arrival.writeToParcel(out, flags)
            duration.writeToParcel(out, flags)
            distance.writeToParcel(out, flags)
            iconUrls.writeToParcel(out, flags)

            // Each optional list is preceded by 0 (null) or 1 followed by its size
            if (elevation == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                val size = elevation.size
                out.writeInt(size)
                // Elements are written inline without their class name, so the reader must use the
                // same element CREATOR in the same order.
                for (index in 0 until size) {
                    elevation[index].writeToParcel(out, flags)
                }
            }

            if (turnByTurnDirections == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                val size = turnByTurnDirections.size
                out.writeInt(size)
                for (index in 0 until size) {
                    turnByTurnDirections[index].writeToParcel(out, flags)
                }
            }

        }
    }

    @JsonClass(generateAdapter = true)
    data class FallBackVehicleLeg(
        val id: String,
        val type: LegType,
        val shape: LegShape,
    ) : ApiTripLeg() {
        companion object {
            /**
             * A single shared instance, built once with type FALLBACK and a black polyline shape.
             */
            val fallbackValue = FallBackVehicleLeg(
                "fallback leg",
                LegType.FALLBACK,
                LegShape.ShapePolyline(LegShapeType.POLYLINE, "#000000", "Polyline"),
            )
            @JvmField
            val CREATOR: Parcelable.Creator<FallBackVehicleLeg> = Creator()
        }

        class Creator : Parcelable.Creator<FallBackVehicleLeg> {
            /**
             * Reads id, then the type name, then the shape, matching the write order in
             * writeToParcel below.
             */
            override fun createFromParcel(parcel: Parcel): FallBackVehicleLeg {
                val id = parcel.readString()
                val type = LegType.valueOf(parcel.readString()!!)

                val shape = parcel.readParcelable<LegShape>(FallBackVehicleLeg::class.java.classLoader)

                return FallBackVehicleLeg(id!!, type, shape!!)
            }

            override fun newArray(size: Int): Array<FallBackVehicleLeg?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(type.name)
            // Flags are passed through so the shape's own writeToParcel can respond to them.
            out.writeParcelable(shape, flags)
        }
    }
}
