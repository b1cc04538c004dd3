/*
 * Carries one booking payload as received in an active-booking event and exposes it through the
 * shared list contract; every field is nullable, so partial payloads still deserialize.
 */
package com.cynenix.scootersharing.booking

import androidx.annotation.Keep
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.book.active.ActiveBookingList
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class ScooterSharingActiveBookingList(
    val id: String?,
    val vehicle: DetailVehicleModel?,
    val state: BookingStateResponse?,
    val created: ZonedDateTime?,
    val supportPhoneNumber: String?
) : ActiveBookingList {
    /**
     * Yields one booking only when all five fields are present; a payload missing any of them,
     * such as one with no supportPhoneNumber, yields an empty list instead of an error.
     */
    override fun getBookings(): List<ActiveBooking> {
        return if (
            id != null
            && vehicle != null
            && state != null
            && created != null
            && supportPhoneNumber != null) {
            listOf(
                ScooterSharingActiveBooking(
                    BookingResponse(
                        id = id,
                        vehicle = vehicle,
                        state = state,
                        created = created,
                        supportPhoneNumber = supportPhoneNumber
                    )
                )
            )
        } else
            emptyList()
    }
}
