package com.meltarel.ticketing.util

import android.content.Context
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailsOrigin
import io.reactivex.Completable

/**
 * Decides which tickets the ticket details screen shows, kept in a shared cache.
 */
interface TicketDisplayManager {
    /**
     * Updates the ticket(s) to display on the ticket details screen and opens the ticket details screen
     */
    fun showTicket(tickets: List<Ticket>, context: Context, origin: TicketDetailsOrigin)

    /**
     * Replaces the ticket(s) to display on the ticket details screen
     */
    fun updateTicketToDisplay(tickets: List<Ticket>): Completable
}
