/*
 * Wraps a bike-sharing booking response as an active booking keyed by the response id and always
 * cached.
 */
package com.cynenix.bikesharing.books

import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.msp.book.active.ActiveBooking

data class BikeSharingActiveBooking(val bookingResponse: BookingResponse) : ActiveBooking {
    override fun id(): String = bookingResponse.id

    override fun shouldBeCached() = true
}
