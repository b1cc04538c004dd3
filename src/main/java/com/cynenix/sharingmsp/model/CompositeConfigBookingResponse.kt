/*
 * Bundles a configuration, a booking response, an optional self-end rental and a nullable
 * legacy-endpoints flag into one value that can be built from JSON by a Moshi-generated adapter or
 * passed through Android parcels. The Parcelable methods are written by hand, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and with the same encoding.
 */
package com.cynenix.sharingmsp.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cynenix.msp.configuration.MspConfiguration
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CompositeConfigBookingResponse(
    val config: MspConfiguration,
    val bookingResponse: SharingMspBookingResponse,
    val selfEndRental: SelfEndRental?,
    val legacyEndpoints: Boolean? = false
) : Parcelable {

    /**
     * Writes the three parcelable fields in declaration order, then the Boolean; createFromParcel
     * reads them back in exactly this order, so any reordering on one side breaks the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(config, flags)
        parcel.writeParcelable(bookingResponse, flags)
        // selfEndRental may be null; writeParcelable accepts null and readParcelable then returns
        // null.
        parcel.writeParcelable(selfEndRental, flags)
        // A leading flag marks whether the nullable value follows
        if (legacyEndpoints == null) {
            // Encoding example: null is written as [0], true as [1, 1], false as [1, 0].
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (legacyEndpoints) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompositeConfigBookingResponse> = object : Parcelable.Creator<CompositeConfigBookingResponse> {
            // The second readInt runs only when the presence flag is nonzero, which mirrors the
            // write. The casts on config and bookingResponse throw if the parcel held null for
            // them.
            override fun createFromParcel(parcel: Parcel): CompositeConfigBookingResponse {
                return CompositeConfigBookingResponse(
                    parcel.readParcelable(CompositeConfigBookingResponse::class.java.classLoader)
                        as MspConfiguration,
                    parcel.readParcelable(CompositeConfigBookingResponse::class.java.classLoader)
                        as SharingMspBookingResponse,
                    parcel.readParcelable<SelfEndRental>(
                        CompositeConfigBookingResponse::class.java.classLoader
                    ),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<CompositeConfigBookingResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
