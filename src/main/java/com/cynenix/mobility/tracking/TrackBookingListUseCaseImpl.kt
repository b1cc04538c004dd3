/*
 * Sends one bookings-tab event per call through the global EventTracking entry point.
 */
package com.cynenix.mobility.tracking

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.msp.book.active.ActiveBookItem
import unnamed.BookingsTabProperties

internal class TrackBookingListUseCaseImpl : TrackBookingListUseCase {
    /**
     * A null list reports a count of 0 and a null product list. An empty list reports 0 and an
     * empty list. Three items get ranks 0, 1 and 2.
     */
    override fun trackBookingList(bookingList: List<ActiveBookItem>?, bookingTrigger: BookingTrigger) {
        EventTracking.trackEvent(
            Event(
                properties = BookingsTabProperties(
                    bookingsCount = bookingList?.size?.toLong() ?: 0,
                    bookingsFetchTrigger = bookingTrigger.toEventTriggerName(),
                    bookingsList = bookingList?.mapIndexed { index, activeBookItem ->
                        activeBookItem.toProduct(index)
                    },

                    ),
            ),
        )
    }
}
