package com.meltarel.ticketing.usecase

import com.meltarel.publictransport.model.api.MultiTicket
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import javax.inject.Inject
import unnamed.DBBookButtonTapProperties
import unnamed.DBPartnerAppDialogProperties

class TrackMultiTicketUseCaseImpl @Inject constructor() : TrackMultiTicketUseCase {

    override fun trackDBBookButtonTap(ticket: MultiTicket.LongDistanceTicket) {
        // Throws NoSuchElementException if the ticket has no route sections; only the first
        // section's stations are reported.
        val origin = ticket.routeSections.first().origin
        val destination = ticket.routeSections.first().destination
        // Removes everything except digits, dots and commas, drops a dot or comma followed by
        // three digits as a thousands separator, reads a comma as the decimal separator, for
        // example "1.234,50 €", then parses the rest; a price that still can't be parsed is 0.0.
        val price = Regex("[^0-9.,]").replace(ticket.price.text, "").replace(Regex("[.,](?=\\d{3}(?!\\d))"), "").replace(',', '.').toDoubleOrNull() ?: 0.0
        val properties = DBBookButtonTapProperties(
            0.0,
            0.0,
            destination,
            price = price,
            startLat = 0.0,
            startLon = 0.0,
            startName = origin
        )
        EventTracking.trackEvent(Event(properties))
    }

    override fun trackDBPartnerAppDialog(
        action: MultiTicketUseCaseTrackableAction,
        ticket: MultiTicket.LongDistanceTicket
    ) {
        val actionText = action.actionText
        // Same first-section and price rules as the book button event.
        val origin = ticket.routeSections.first().origin
        val destination = ticket.routeSections.first().destination
        val price = Regex("[^0-9.,]").replace(ticket.price.text, "").replace(Regex("[.,](?=\\d{3}(?!\\d))"), "").replace(',', '.').toDoubleOrNull() ?: 0.0
        val properties = DBPartnerAppDialogProperties(
            actionText,
            0.0,
            0.0,
            destination,
            price = price,
            startLat = 0.0,
            startLon = 0.0,
            startName = origin
        )
        EventTracking.trackEvent(Event(properties))
    }
}
