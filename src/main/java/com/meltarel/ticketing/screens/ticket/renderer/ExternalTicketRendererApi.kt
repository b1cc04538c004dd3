package com.meltarel.ticketing.screens.ticket.renderer

import androidx.fragment.app.Fragment
import com.meltarel.ticketing.model.RenteroRendererOptions
import de.rendavia.mobileshop.ticketmanager.ticket.RenteroTicketActivity

/**
 * Supplies ticket fragments from the external renderer, either at once or through a status
 * listener.
 */
interface ExternalTicketRendererApi {

    /**
     * Gets the ticket fragment according to input [RenteroRendererOptions]
     *
     * @throws RenteroTicketActivity.TicketNotFoundException if the ticket isn't found
     */
    @Throws(RenteroTicketActivity.TicketNotFoundException::class)
    fun getTicketFragment(rendererOptions: RenteroRendererOptions): Fragment

    /**
     * Fetches the ticket fragment according to input [RenteroRendererOptions]
     * and reports the render status to the given listener.
     */
    fun fetchTicketFragment(
        rendererOptions: RenteroRendererOptions?,
        externalTicketRendererListener: ExternalTicketRendererListener
    )

    /**
     * Drops the listener given to fetchTicketFragment so it is no longer told of status changes.
     */
    fun removeListener()

}
