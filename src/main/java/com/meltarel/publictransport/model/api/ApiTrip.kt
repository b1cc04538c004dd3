/*
 * ApiTrip holds one trip as decoded from JSON by Moshi, and Android can pass it between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in that same order, so both must change together. A nullable field is written as
 * an int flag, 0 for null or 1 for present, followed by its value. A list is written as its size
 * followed by its items, and an enum is written as its name.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiTrip(
    val id: String,
    val fingerprint: String?,
    val legs: List<ApiTripLeg>,
    val fare: Fare,
    val catalogs: List<@JvmSuppressWildcards TripCatalog>?,
    val departure: TripTimeInfo,
    val alternativePTDepartures: List<TripTimeInfo>?,
    val publicTransportStart: PublicTransportStart?,
    val arrival: TripTimeInfo,
    val price: TripPrice?,
    val realtime: Boolean?,
    val duration: TripMeasurementAndUnit,
    val disruption: Disruption?,
    val summary: ParkingSummary?,
    val type: TripType,
    val extraCalls: List<@JvmSuppressWildcards ExtraCall>,
    val messages: List<@JvmSuppressWildcards TripMessage>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiTrip> = Creator()
    }

    class Creator : Parcelable.Creator<ApiTrip> {
        // Reads a size-prefixed list written without per-item presence flags
        private inline fun <T> readList(parcel: Parcel, readItem: (Parcel) -> T): ArrayList<T> {
            // A negative size would make the ArrayList constructor throw IllegalArgumentException.
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            for (i in 0 until size) {
                list.add(readItem(parcel))
            }
            return list
        }

        /**
         * readParcelable returns a nullable ApiTripLeg, so the list of legs is cast to a non-null
         * element type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ApiTrip {
            // The arguments follow constructor order, which matches the order writeToParcel uses.
            // Legs are read with readParcelable and a class loader because they are written with
            // writeParcelable. Every other item is read straight from its creator.
            return ApiTrip(
                parcel.readString()!!,
                parcel.readString(),
                readList(parcel) { it.readParcelable<ApiTripLeg>(ApiTrip::class.java.classLoader) } as List<ApiTripLeg>,
                parcelableCreator<Fare>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else readList(parcel) { parcelableCreator<TripCatalog>().createFromParcel(it) },
                TripTimeInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else readList(parcel) { TripTimeInfo.CREATOR.createFromParcel(it) },
                if (parcel.readInt() == 0) null else PublicTransportStart.CREATOR.createFromParcel(parcel),
                TripTimeInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TripPrice.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                TripMeasurementAndUnit.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Disruption.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ParkingSummary.CREATOR.createFromParcel(parcel),
                TripType.valueOf(parcel.readString()!!),
                readList(parcel) { parcelableCreator<ExtraCall>().createFromParcel(it) },
                readList(parcel) { TripMessage.CREATOR.createFromParcel(it) }
            )
        }

        override fun newArray(size: Int): Array<ApiTrip?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fingerprint)
        dest.writeInt(legs.size)
        for (i in legs) {
            // writeParcelable writes the class name before each leg's data, unlike the other lists
            // below.
            dest.writeParcelable(i, flags)
        }
        fare.writeToParcel(dest, flags)
        // A null list writes a single 0, while an empty list writes 1 then 0, so the reader can
        // tell the two apart.
        catalogs?.run {
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in this) {
                i.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        departure.writeToParcel(dest, flags)
        alternativePTDepartures?.run {
            dest.writeInt(1)
            dest.writeInt(size)
            for (i in this) {
                i.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        publicTransportStart?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        arrival.writeToParcel(dest, flags)
        price?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // realtime takes two ints when present: null writes 0, true writes 1,1 and false writes
        // 1,0.
        realtime?.run {
            dest.writeInt(1)
            dest.writeInt(if(this) 1 else 0)
        } ?: dest.writeInt(0)
        duration.writeToParcel(dest, flags)
        disruption?.run {
            dest.writeInt(1)
            // The reader rebuilds this with Disruption.valueOf, which throws if the name matches
            // no constant.
            dest.writeString(name)
        } ?: dest.writeInt(0)
        summary?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(type.name)
        // extraCalls and messages are non-null, so they get a size but no presence flag.
        dest.writeInt(extraCalls.size)
        for (i in extraCalls) {
            i.writeToParcel(dest, flags)
        }
        dest.writeInt(messages.size)
        for (i in messages) {
            i.writeToParcel(dest, flags)
        }
    }
}
