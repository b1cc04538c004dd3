/*
 * Carries a scheduled time and an optional actual time, and lets Android pass them through a
 * Parcel by writing each as a Serializable and reading them back in the same order.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.OffsetDateTime

data class TripUiTimeInfo(
    val scheduledTime: OffsetDateTime,
    val actualTime: OffsetDateTime?
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order: scheduled first, then actual, which may come back
     * null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readSerializable() as OffsetDateTime,
        parcel.readSerializable() as OffsetDateTime?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(scheduledTime)
        parcel.writeSerializable(actualTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripUiTimeInfo> {
        override fun createFromParcel(parcel: Parcel): TripUiTimeInfo {
            return TripUiTimeInfo(parcel)
        }

        override fun newArray(size: Int): Array<TripUiTimeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
