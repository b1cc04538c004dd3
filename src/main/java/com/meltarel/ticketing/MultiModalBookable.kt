/*
 * Extends Bookable with a multimodal booking entry point whose default does nothing, keeps
 * Bookable's own error handling, and supplies a factory for the multi-ticket overview fragment
 * built from a ticketing payload.
 */
package com.meltarel.ticketing

import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.ticketing.screens.trip.multiticket.MultiTicketOverviewFragment
import com.cynenix.msp.book.Bookable
import com.cynenix.msp.book.model.ActiveBookError
import com.cynenix.navigation.FragmentNavigation

interface MultiModalBookable : Bookable {

    fun startBooking(payload: TicketingPayload, fragmentNavigation: FragmentNavigation) {
    }

    override fun handleError(error: ActiveBookError): String? = super.handleError(error)

    fun multiTicketOverviewFragment(ticketingPayload: TicketingPayload): MultiTicketOverviewFragment =
            MultiTicketOverviewFragment.newInstance(ticketingPayload)
}
