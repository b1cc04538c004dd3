/*
 * States of a ticket render: still loading, done with the ticket Fragment to show, or failed with
 * its error.
 */
package com.meltarel.ticketing.screens.ticket.renderer

import androidx.fragment.app.Fragment

sealed class TicketRendererStatus {

    object Loading : TicketRendererStatus()
    data class Success(val ticketFragment: Fragment) : TicketRendererStatus()
    data class Failed(val error: Throwable) : TicketRendererStatus()

}
