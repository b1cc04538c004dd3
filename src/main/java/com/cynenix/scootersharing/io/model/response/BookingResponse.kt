/*
 * Holds a booking's five fields as filled from JSON by a generated Moshi adapter, and carries them
 * across Android components as a Parcelable or Serializable. writeToParcel and CREATOR must handle
 * the fields in one shared order, since a Parcel keeps no field names.
 */
package com.cynenix.scootersharing.io.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.SharingMspBookingResponse
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
@Keep
data class BookingResponse(
    override val id: String,
    override val vehicle: DetailVehicleModel,
    override val state: BookingStateResponse,
    override val created: ZonedDateTime,
    override val supportPhoneNumber: String
) : SharingMspBookingResponse, Serializable, Parcelable {

    /**
     * The four optional interface members below have no backing field and always return null.
     */
    override val code: String?
        get() = null

    override val returnViaApp: Boolean?
        get() = null

    override val rentalStartDate: ZonedDateTime?
        get() = null

    override val reservationEndDate: ZonedDateTime?
        get() = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(vehicle, flags)
        // State is stored by its constant name and restored with valueOf, which throws for a name
        // the enum lacks.
        dest.writeString(state.name)
        dest.writeSerializable(created)
        dest.writeString(supportPhoneNumber)
    }

    companion object {

        /**
         * Version stamp for Java serialization; changing it makes instances serialized under the
         * old value unreadable.
         */
        const val serialVersionUID = 45652904854930L
        
        @JvmField
        val CREATOR: Parcelable.Creator<BookingResponse> =
            object : Parcelable.Creator<BookingResponse> {
                // Reads in exactly the write order; each !! throws NullPointerException if a value
                // came back null.
                override fun createFromParcel(parcel: Parcel) = BookingResponse(
                    parcel.readString()!!,
                    parcel.readParcelable(BookingResponse::class.java.classLoader)!!,
                    BookingStateResponse.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<BookingResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
