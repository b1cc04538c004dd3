/*
 * Holds a scheduled time that is always set and an optional actual time; it can be read from JSON
 * and passed as a Parcelable by serializing each ZonedDateTime.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class TripTimeInfo(
    val scheduledTime: ZonedDateTime,
    val actualTime: ZonedDateTime?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(scheduledTime)
        // A null actualTime is written as a null serializable, which the nullable cast turns back
        // into null; reads must follow this write order.
        parcel.writeSerializable(actualTime)
    }

    companion object CREATOR : Parcelable.Creator<TripTimeInfo> {
        override fun createFromParcel(parcel: Parcel): TripTimeInfo {
            return TripTimeInfo(
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime?
            )
        }

        override fun newArray(size: Int): Array<TripTimeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
