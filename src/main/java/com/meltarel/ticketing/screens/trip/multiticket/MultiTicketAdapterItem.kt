/*
 * Row models for the multi-ticket list: either a trip header or a ticket.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import com.meltarel.publictransport.model.api.Header
import com.meltarel.publictransport.model.api.MultiTicket

internal sealed class MultiTicketAdapterItem {
    data class HeaderItem(val header: Header) : MultiTicketAdapterItem()
    /**
     * version takes part in equals, so a new version makes an otherwise equal ticket a different
     * row.
     */
    data class MultiTicketItem(private val version: Int, val ticket: MultiTicket) : MultiTicketAdapterItem()
}
