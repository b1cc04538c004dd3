/*
 * Sends one tracking event for a booking details view. Each ticket becomes a product built with
 * its position in the list, and the products go with the origin into TicketViewProperties, which
 * is handed to EventTracking.
 */
package com.meltarel.ticketing.screens.ticket.detail.tracking

import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.model.toProduct
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import javax.inject.Inject
import unnamed.TicketViewProperties

class TrackBookingDetailsUseCaseImpl @Inject constructor() : TrackBookingDetailsUseCase {

    override fun trackBookingDetails(origin: String, tickets: List<Ticket>) {
        val products = tickets.mapIndexed { index, ticket -> ticket.toProduct(index) }
        val ticketViewProperties = TicketViewProperties(origin = origin, productList = products)

        EventTracking.trackEvent(Event(ticketViewProperties))
    }
}
