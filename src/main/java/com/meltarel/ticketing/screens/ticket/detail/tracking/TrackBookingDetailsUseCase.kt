/*
 * Reports a booking details view, given its origin and the tickets shown.
 */
package com.meltarel.ticketing.screens.ticket.detail.tracking

import com.meltarel.ticketing.model.Ticket

interface TrackBookingDetailsUseCase {

    fun trackBookingDetails(origin: String, tickets: List<Ticket>)

}
