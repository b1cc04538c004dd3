/*
 * Wraps a booking response as an active booking that may be cached; identity is the response id,
 * while equality and hashing compare the entire response.
 */
package com.cynenix.carsharing.books

import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.msp.book.active.ActiveBooking

class CarSharingActiveBooking(
  val bookingResponse: BookingResponse
) : ActiveBooking {

    override fun shouldBeCached(): Boolean = true

    override fun id(): String  = bookingResponse.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarSharingActiveBooking) return false
        return bookingResponse == other.bookingResponse
    }

    /**
     * Hashes the same response that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = bookingResponse.hashCode()

    override fun toString(): String = "CarSharingActiveBooking(bookingResponse=$bookingResponse)"
}
