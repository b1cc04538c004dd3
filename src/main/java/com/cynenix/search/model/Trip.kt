/*
 * Carries one search result as a provider name, an optional uuid, an ordered list of steps and an
 * optional fare, and writes it to Android parcels by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. The step list is prefixed by
 * its count, and the fare by a 0 or 1 presence flag.
 */
package com.cynenix.search.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
@Keep
data class Trip(
    val provider: String,
    val uuid: String?,
    val steps: List<Step>,
    val fare: Fare?
) : Parcelable {
    /**
     * Builds a trip with no uuid; the uuid field is set to null.
     */
    constructor(provider: String, steps: List<Step>, fare: Fare?) : this(provider, null, steps, fare)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(uuid)
        // Example: two steps and a fare are written as provider, uuid, 2, two step payloads, 1,
        // then the fare payload.
        parcel.writeInt(steps.size)
        steps.forEach { it.writeToParcel(parcel, flags) }
        if (fare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fare.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trip> = object : Parcelable.Creator<Trip> {
            override fun createFromParcel(parcel: Parcel): Trip {
                val provider = parcel.readString()!!
                val uuid = parcel.readString()
                val stepCount = parcel.readInt()
                val steps = ArrayList<Step>(stepCount)
                repeat(stepCount) {
                    steps.add(Step.CREATOR.createFromParcel(parcel))
                }
                // A flag of 0 means no fare follows; any other value reads a Fare payload next,
                // matching the 1 that writeToParcel writes.
                val fare = if (parcel.readInt() == 0) null else parcelableCreator<Fare>().createFromParcel(parcel)
                return Trip(
                    provider = provider,
                    uuid = uuid,
                    steps = steps,
                    fare = fare
                )
            }

            override fun newArray(size: Int): Array<Trip?> = arrayOfNulls(size)
        }
    }
}
