/*
 * Pairs a required scheduled time with an actual time that may be null. It is sent as JSON through
 * a generated adapter and written to a Parcel as two Serializable values, in the same order that
 * the Creator reads them back.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class TripTimeInfo(
    val scheduledTime: ZonedDateTime,
    val actualTime: ZonedDateTime?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(scheduledTime)
        // actualTime may be null; writeSerializable accepts null, and the nullable cast in
        // createFromParcel restores it.
        dest.writeSerializable(actualTime)
    }

    class Creator : Parcelable.Creator<TripTimeInfo> {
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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripTimeInfo> = Creator()
    }

}
