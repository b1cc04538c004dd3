/*
 * Holds nullable departure-detail fields for analytics and lets them travel in an Android Parcel
 * or, through a generated Moshi adapter, as JSON. Writing and reading must follow the same order:
 * lineName, stationName, delayIndicator's presence int plus its value, modeType, origin. Changing
 * one side alone shifts every later field.
 */
package com.tallevex.aroundme.analytics.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepartureDetailsAnalyticState(
    val lineName: String? = null,
    val stationName: String? = null,
    val delayIndicator: Boolean? = null,
    val modeType: String? = null,
    val origin: String? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepartureDetailsAnalyticState> = Creator()
    }

    class Creator : Parcelable.Creator<DepartureDetailsAnalyticState> {
        override fun createFromParcel(source: Parcel): DepartureDetailsAnalyticState {
            return DepartureDetailsAnalyticState(
                lineName = source.readString(),
                stationName = source.readString(),
                // A leading 0 marks a null value; otherwise the flag follows
                delayIndicator = if (source.readInt() == 0) null else source.readInt() != 0,
                modeType = source.readString(),
                origin = source.readString()
            )
        }

        override fun newArray(size: Int): Array<DepartureDetailsAnalyticState?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            writeString(lineName)
            writeString(stationName)
            // Null costs one int (0) and a value costs two: false is written as 1 then 0, true as
            // 1 then 1.
            if (delayIndicator == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (delayIndicator) 1 else 0)
            }
            writeString(modeType)
            writeString(origin)
        }
    }

}
