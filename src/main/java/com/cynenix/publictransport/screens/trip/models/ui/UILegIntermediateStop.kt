/*
 * Describes one stop a leg passes between its origin and destination: the stop, its arrival and
 * departure times, its scheduled and actual platforms, and whether it is cancelled. It is
 * Parcelable by handing the nested stop and time values to their own writeToParcel and CREATOR,
 * then writing the platforms as strings and the cancelled flag as an int. Creator must read the
 * six values in exactly the order writeToParcel writes them.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

public class UILegIntermediateStop(
    public val stop: UIStop,
    public val arrivalTime: TripUiTimeInfo,
    public val departureTime: TripUiTimeInfo,
    public val scheduledPlatform: String?,
    public val actualPlatform: String?,
    public val cancelled: Boolean,
) : Parcelable {

    public class Creator : Parcelable.Creator<UILegIntermediateStop> {
        /**
         * Each nested CREATOR consumes its own data from the shared parcel position, so stop must
         * be read before arrivalTime, and arrivalTime before departureTime, as they were written.
         */
        override fun createFromParcel(parcel: Parcel): UILegIntermediateStop = UILegIntermediateStop(
            stop = UIStop.CREATOR.createFromParcel(parcel),
            arrivalTime = TripUiTimeInfo.CREATOR.createFromParcel(parcel),
            departureTime = TripUiTimeInfo.CREATOR.createFromParcel(parcel),
            scheduledPlatform = parcel.readString(),
            actualPlatform = parcel.readString(),
            cancelled = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<UILegIntermediateStop?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UILegIntermediateStop) return false

        if (stop != other.stop) return false
        if (arrivalTime != other.arrivalTime) return false
        if (departureTime != other.departureTime) return false
        if (scheduledPlatform != other.scheduledPlatform) return false
        if (actualPlatform != other.actualPlatform) return false
        if (cancelled != other.cancelled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stop.hashCode()
        result = 31 * result + arrivalTime.hashCode()
        result = 31 * result + departureTime.hashCode()
        result = 31 * result + (scheduledPlatform?.hashCode() ?: 0)
        result = 31 * result + (actualPlatform?.hashCode() ?: 0)
        // cancelled adds 1 or 0, the same mapping the parcel uses.
        result = 31 * result + (if (cancelled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UILegIntermediateStop(stop=$stop, arrivalTime=$arrivalTime, departureTime=$departureTime, scheduledPlatform=$scheduledPlatform, actualPlatform=$actualPlatform, cancelled=$cancelled)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        stop.writeToParcel(parcel, flags)
        arrivalTime.writeToParcel(parcel, flags)
        departureTime.writeToParcel(parcel, flags)
        parcel.writeString(scheduledPlatform)
        parcel.writeString(actualPlatform)
        parcel.writeInt(if (cancelled) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UILegIntermediateStop> = Creator()
    }
}
