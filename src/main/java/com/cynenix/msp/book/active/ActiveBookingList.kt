/*
 * Exposes the current set of active bookings as a list.
 */
package com.cynenix.msp.book.active

interface ActiveBookingList {
    fun getBookings(): List<ActiveBooking>
}
