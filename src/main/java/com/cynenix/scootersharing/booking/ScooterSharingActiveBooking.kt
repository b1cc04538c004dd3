package com.cynenix.scootersharing.booking

import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.scootersharing.io.model.response.BookingResponse

/**
 * Implementation of an [ActiveBooking]
 * @param bookingResponse Booking response from the backend service containing information
 * about the current active booking
 */
class ScooterSharingActiveBooking(val bookingResponse: BookingResponse) : ActiveBooking {

    /**
     * Identity comes from the backend booking id; equality, by contrast, compares the whole
     * response.
     */
    override fun id(): String = bookingResponse.id

    /**
     * Two bookings are equal only when their whole responses are equal, which contentEquals
     * depends on.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScooterSharingActiveBooking) return false

        if (bookingResponse != other.bookingResponse) return false

        return true
    }

    override fun hashCode(): Int {
        return bookingResponse.hashCode()
    }

    override fun shouldBeCached(): Boolean = true

    override fun toString(): String {
        return "ScooterSharingActiveBooking(bookingResponse=$bookingResponse)"
    }
}
