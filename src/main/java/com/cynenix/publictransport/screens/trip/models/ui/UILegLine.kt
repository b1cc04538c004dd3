/*
 * Carries what a transit line shows for a leg: name, head sign, background and text colours as
 * strings, a vehicle type and an optional journey id. writeToParcel writes the four required
 * strings, the vehicle type as its enum name, and then journeyId, and Creator reads them back in
 * the same order. equals and hashCode cover all six fields.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

public class UILegLine(
    public val name: String,
    public val headSign: String,
    public val backgroundColor: String,
    public val textColor: String,
    public val vehicle: UILegLineVehicleType,
    public val journeyId: String?,
) : Parcelable {

    /**
     * Creator rebuilds the value with valueOf on the written name, so each constant's name is part
     * of the parcel format.
     */
    public enum class UILegLineVehicleType {
        METRO,
        URBAN_RAIL,
        TRAM,
        BUS,
        FERRY,
        REGIONAL_RAIL,
        LONG_DISTANCE_RAIL,
        HIGH_SPEED_RAIL,
        CABLE_CAR,
        COG_WHEEL_RAIL,
        INTERCITY_BUS,
        SHARE_TAXI,
        RAIL,
        OTHER,
        UNKNOWN,
    }

    public class Creator : Parcelable.Creator<UILegLine> {
        /**
         * The four !! reads rely on writeToParcel having written non-null Strings for the required
         * fields; only journeyId may read back as null.
         */
        override fun createFromParcel(parcel: Parcel): UILegLine = UILegLine(
            name = parcel.readString()!!,
            headSign = parcel.readString()!!,
            backgroundColor = parcel.readString()!!,
            textColor = parcel.readString()!!,
            vehicle = UILegLineVehicleType.valueOf(parcel.readString()!!),
            journeyId = parcel.readString(),
        )

        override fun newArray(size: Int): Array<UILegLine?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UILegLine) return false

        if (name != other.name) return false
        if (headSign != other.headSign) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (vehicle != other.vehicle) return false
        if (journeyId != other.journeyId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + headSign.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + textColor.hashCode()
        // Enum hashCode is identity-based, so this part of the hash can differ between processes
        // even for equal lines.
        result = 31 * result + vehicle.hashCode()
        result = 31 * result + (journeyId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UILegLine(name=$name, headSign=$headSign, backgroundColor=$backgroundColor, textColor=$textColor, vehicle=$vehicle, journeyId=$journeyId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(headSign)
        parcel.writeString(backgroundColor)
        parcel.writeString(textColor)
        parcel.writeString(vehicle.name)
        parcel.writeString(journeyId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UILegLine> = Creator()
    }
}
