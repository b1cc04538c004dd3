/*
 * Holds one decoded active-booking payload whose fields are all nullable, and exposes it as an
 * ActiveBookingList of at most one ActiveBooking. getBookings wraps the fields in a
 * BookingResponse inside a BikeSharingActiveBooking only when the required ones are present.
 */
package com.cynenix.bikesharing.books

import androidx.annotation.Keep
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.book.active.ActiveBookingList
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class BikeSharingActiveBookingList(
    val id: String?,
    val vehicle: DetailVehicleModel?,
    val state: BookingStateResponse?,
    val code: String?,
    val created: ZonedDateTime?,
    val returnViaApp: Boolean?,
    val supportPhoneNumber: String?
) : ActiveBookingList {
    override fun getBookings(): List<ActiveBooking> {
        // The code field is left out of this check, so a booking without a code still yields one
        // entry; a missing supportPhoneNumber, for example, yields the empty list.
        return if (id != null && vehicle != null && state != null && created != null && returnViaApp != null && supportPhoneNumber != null) {
            listOf(
                BikeSharingActiveBooking(
                    BookingResponse(
                        id,
                        vehicle,
                        state,
                        code,
                        created,
                        returnViaApp,
                        supportPhoneNumber
                    )
                )
            )
        } else {
            emptyList()
        }
    }
}
