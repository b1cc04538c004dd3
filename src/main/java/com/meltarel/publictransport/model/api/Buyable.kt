/*
 * Holds a time window with a required start and an optional end, decoded from JSON by a generated
 * Moshi adapter and passed between Android components as a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class Buyable(val from: OffsetDateTime, val until: OffsetDateTime?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeSerializable(from)
            writeSerializable(until)
        }
    }

    companion object CREATOR : Parcelable.Creator<Buyable> {
        override fun createFromParcel(parcel: Parcel): Buyable {
            // Reads in the same order writeToParcel wrote, from then until, and a null until
            // round-trips as null.
            return parcel.run {
                Buyable(
                    from = readSerializable() as OffsetDateTime,
                    until = readSerializable() as OffsetDateTime?
                )
            }
        }

        override fun newArray(size: Int): Array<Buyable?> = arrayOfNulls(size)
    }
}
