/*
 * Carries one booking as read from JSON and lets it move between Android components as a
 * Parcelable or through Java serialization. writeToParcel and Creator.createFromParcel must keep
 * the same field order, since a Parcel is read back sequentially. The state crosses the Parcel as
 * its name, and the three dates cross as serialized values.
 */
package com.cynenix.carsharing.io.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.SharingMspBookingResponse
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class BookingResponse(
    override val id: String,
    override val vehicle: DetailVehicleModel,
    override val state: BookingStateResponse,
    override val created: ZonedDateTime,
    override val reservationEndDate: ZonedDateTime?,
    override val rentalStartDate: ZonedDateTime?,
    override val supportPhoneNumber: String
) : SharingMspBookingResponse, Serializable, Parcelable {
    /**
     * Both interface members always return null; they have no backing field.
     */
    override val code: String?
        get() = null
    override val returnViaApp: Boolean?
        get() = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(vehicle, flags)
        parcel.writeString(state.name)
        parcel.writeSerializable(created)
        parcel.writeSerializable(reservationEndDate)
        parcel.writeSerializable(rentalStartDate)
        parcel.writeString(supportPhoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BookingResponse> {
        override fun createFromParcel(parcel: Parcel): BookingResponse {
            // Each !! and cast throws if the Parcel holds null where the constructor needs a
            // value, and valueOf throws for a name that BookingStateResponse does not define.
            return BookingResponse(
                    parcel.readString()!!,
                    parcel.readParcelable<DetailVehicleModel>(BookingResponse::class.java.classLoader) as DetailVehicleModel,
                    BookingStateResponse.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readSerializable() as ZonedDateTime?,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BookingResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val serialVersionUID = 955342125L
        @JvmField val CREATOR: Parcelable.Creator<BookingResponse> = Creator()
    }
}
