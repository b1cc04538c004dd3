/*
 * Carries a walking-route query: a required origin and destination Place plus optional departure
 * and arrival times, which Moshi can convert to or from JSON and Android can pass through a
 * Parcel. writeToParcel and createFromParcel handle the fields in the same order: origin,
 * destination, departure, arrival.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.data.Place
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(
    generateAdapter = true
)
data class WalkRequest(
    val origin: Place,
    val destination: Place,
    val departure: OffsetDateTime?,
    val arrival: OffsetDateTime?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Place is written with writeParcelable, so Place must be Parcelable. The times use
        // Java serialization, so a null time is written as null and read back as null.
        dest.writeParcelable(origin,flags)
        dest.writeParcelable(destination,flags)
        dest.writeSerializable(departure)
        dest.writeSerializable(arrival)

    }

    companion object CREATOR : Parcelable.Creator<WalkRequest> {
        override fun createFromParcel(parcel: Parcel): WalkRequest {
            // The !! checks throw if a Place reads back as null, because origin and destination
            // are non-null. The time casts accept null.
            return WalkRequest(
                parcel.readParcelable<Place>(WalkRequest::class.java.classLoader)!!,
                parcel.readParcelable<Place>(WalkRequest::class.java.classLoader)!!,
                parcel.readSerializable() as OffsetDateTime?,
                parcel.readSerializable() as OffsetDateTime?
            )
        }

        override fun newArray(size: Int): Array<WalkRequest?> {
            return arrayOfNulls(size)
        }
    }

}
