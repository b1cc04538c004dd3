/*
 * Holds the origin or destination of a leg: its name, coordinate, scheduled and optional expected
 * time, an optional realtime flag, platform text and station id. writeToParcel writes the fields
 * in declaration order. It hands the coordinate to UICoordinate and writes the OffsetDateTime
 * values with Java serialization. Creator reads them back in that same order, so any field added
 * or moved must change both sides.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.OffsetDateTime

public class UILegOriginDestinationInfo(
    public val name: String,
    public val location: UICoordinate,
    public val expectedTime: OffsetDateTime?,
    public val scheduledTime: OffsetDateTime,
    private val realtime: Boolean?,
    public val platformText: String?,
    private val stationId: String?,
) : Parcelable {

    public class Creator : Parcelable.Creator<UILegOriginDestinationInfo> {
        override fun createFromParcel(parcel: Parcel): UILegOriginDestinationInfo = UILegOriginDestinationInfo(
            name = parcel.readString()!!,
            location = UICoordinate.CREATOR.createFromParcel(parcel),
            expectedTime = parcel.readSerializable() as OffsetDateTime?,
            scheduledTime = parcel.readSerializable() as OffsetDateTime,
            realtime = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            platformText = parcel.readString(),
            stationId = parcel.readString(),
        )

        override fun newArray(size: Int): Array<UILegOriginDestinationInfo?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UILegOriginDestinationInfo) return false

        if (name != other.name) return false
        if (location != other.location) return false
        if (expectedTime != other.expectedTime) return false
        if (scheduledTime != other.scheduledTime) return false
        if (realtime != other.realtime) return false
        if (platformText != other.platformText) return false
        if (stationId != other.stationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + (expectedTime?.hashCode() ?: 0)
        result = 31 * result + scheduledTime.hashCode()
        // A present flag contributes Boolean's hash and a null one contributes 0.
        result = 31 * result + (realtime?.hashCode() ?: 0)
        result = 31 * result + (platformText?.hashCode() ?: 0)
        result = 31 * result + (stationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UILegOriginDestinationInfo(name=$name, location=$location, expectedTime=$expectedTime, scheduledTime=$scheduledTime, realtime=$realtime, platformText=$platformText, stationId=$stationId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        location.writeToParcel(parcel, flags)
        parcel.writeSerializable(expectedTime)
        parcel.writeSerializable(scheduledTime)
        // A null flag (0) or a present flag (1) followed by the value
        parcel.writeInt(realtime?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        parcel.writeString(platformText)
        parcel.writeString(stationId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UILegOriginDestinationInfo> = Creator()
    }
}
