package com.cynenix.bikesharing.io.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.SharingMspBookingResponse
import com.squareup.moshi.JsonClass

import org.threeten.bp.ZonedDateTime

/**
 * Booking data read from JSON and passed around as a [Parcelable].
 *
 * @param id identifier.
 * @param vehicle the vehicle associated with the booking.
 * @param state booking state.
 * @param code the booking code, if any.
 * @param created date of when the booking was created.
 * @param returnViaApp whether the vehicle must be returned via the app or not.
 * @param supportPhoneNumber the support phone number.
 *
 * @property serialVersionUID version for serialization.
 */
@Keep
@JsonClass(generateAdapter = true)
data class BookingResponse(
        override val id: String,
        override val vehicle: DetailVehicleModel,
        override val state: BookingStateResponse,
        override val code: String?,
        override val created: ZonedDateTime,
        override val returnViaApp: Boolean?,
        override val supportPhoneNumber: String
): SharingMspBookingResponse, Parcelable {
    /**
     * Parcel read order in CREATOR must match the write order in writeToParcel field for field;
     * any reordering corrupts every later field.
     */
    companion object {
        const val serialVersionUID = 34983475298L
        @JvmField val CREATOR: Parcelable.Creator<BookingResponse> = object : Parcelable.Creator<BookingResponse> {
            // Non-null fields use !!, so a parcel written with a null id, state name or phone
            // number fails here with a NullPointerException.
            override fun createFromParcel(source: Parcel) = BookingResponse(
                    source.readString()!!,
                    source.readParcelable<DetailVehicleModel>(BookingResponse::class.java.classLoader)!!,
                    BookingStateResponse.valueOf(source.readString()!!),
                    source.readString(),
                    source.readSerializable() as ZonedDateTime,
                    // presence flag followed by the value
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString()!!)
            override fun newArray(size: Int): Array<BookingResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * These dates are always null for this type; only the interface requires them.
     */
    override val rentalStartDate: ZonedDateTime?
        get() = null

    override val reservationEndDate: ZonedDateTime?
        get() = null

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeParcelable(vehicle, flags)
            // The state goes in as its enum name and comes back through valueOf, so renaming a
            // constant breaks parcels already written under the old name.
            writeString(state.name)
            writeString(code)
            // The date is stored through Java serialization, so created must be Serializable.
            writeSerializable(created)
            // Two ints encode the three states of the nullable flag: 0 means null; 1 then 1 means
            // true; 1 then 0 means false.
            if (returnViaApp == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (returnViaApp) 1 else 0)
            }
            writeString(supportPhoneNumber)
        }
    }
}
