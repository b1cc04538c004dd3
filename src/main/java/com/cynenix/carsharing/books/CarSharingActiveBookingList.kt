/*
 * Turns one deserialized booking payload into an ActiveBookingList that holds zero or one booking.
 * Moshi fills the nullable fields from JSON. getBookings then checks them and wraps a complete set
 * in a BookingResponse inside a CarSharingActiveBooking.
 */
package com.cynenix.carsharing.books

import androidx.annotation.Keep

import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.book.active.ActiveBookingList
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonClass

import java.util.Collections

import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class CarSharingActiveBookingList(
    val id: String?,
    val vehicle: DetailVehicleModel?,
    val state: BookingStateResponse?,
    val created: ZonedDateTime?,
    val rentalStartDate: ZonedDateTime?,
    val reservationEndDate: ZonedDateTime?,
    val supportPhoneNumber: String?
) : ActiveBookingList {
    override fun getBookings(): List<ActiveBooking> {
        // The two date fields are not part of this check and are passed on as they are. If any
        // other field is missing, the result is an empty list rather than a failure.
        if (id == null || vehicle == null || state == null || created == null || supportPhoneNumber == null) {
            return emptyList()
        }

        return Collections.singletonList(
            CarSharingActiveBooking(
                BookingResponse(
                    id = id,
                    vehicle = vehicle,
                    state = state,
                    created = created,
                    reservationEndDate = reservationEndDate,
                    rentalStartDate = rentalStartDate,
                    supportPhoneNumber = supportPhoneNumber
                )
            )
        )
    }
}
