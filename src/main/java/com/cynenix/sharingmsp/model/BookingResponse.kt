/*
 * Carries one booking with its vehicle, state, timestamps and optional code, return flag and
 * dates, and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * builds instances through that constructor.
 */
package com.cynenix.sharingmsp.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
@Keep
data class BookingResponse(
    override val id: String,
    override val vehicle: DetailVehicleModel,
    override val state: BookingStateResponse,
    override val created: ZonedDateTime,
    override val code: String?,
    override val returnViaApp: Boolean?,
    override val supportPhoneNumber: String,
    override val reservationEndDate: ZonedDateTime?,
    override val rentalStartDate: ZonedDateTime?
) : SharingMspBookingResponse, Parcelable {
    /**
     * Each read must match the write at the same position in writeToParcel, so reordering either
     * side shifts every later field. The vehicle is rebuilt by its own CREATOR, so it consumes
     * exactly what vehicle.writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        DetailVehicleModel.CREATOR.createFromParcel(parcel),
        BookingStateResponse.valueOf(parcel.readString()!!),
        parcel.readSerializable() as ZonedDateTime,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readSerializable() as ZonedDateTime?,
        parcel.readSerializable() as ZonedDateTime?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            vehicle.writeToParcel(dest, flags)
            writeString(state.name)
            writeSerializable(created)
            writeString(code)
            // The nullable flag is stored as a presence int followed by a value int. For example,
            // true writes 1 then 1, false writes 1 then 0, and null writes only 0. This lets the
            // constructor tell null apart from false.
            when (returnViaApp) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (returnViaApp) 1 else 0)
                }
            }
            writeString(supportPhoneNumber)
            writeSerializable(reservationEndDate)
            writeSerializable(rentalStartDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingResponse> {
        override fun createFromParcel(parcel: Parcel): BookingResponse {
            return BookingResponse(parcel)
        }

        override fun newArray(size: Int): Array<BookingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
