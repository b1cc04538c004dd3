/*
 * Contract for reporting a displayed booking list and what triggered its load.
 */
package com.cynenix.mobility.tracking

import com.cynenix.msp.book.active.ActiveBookItem

interface TrackBookingListUseCase {
    fun trackBookingList(bookingList: List<ActiveBookItem>?, bookingTrigger: BookingTrigger)
}
