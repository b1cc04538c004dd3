/*
 * Tracking calls for long-distance tickets, each sending an event built from the first route
 * section and the parsed price.
 */
package com.meltarel.ticketing.usecase

import com.meltarel.publictransport.model.api.MultiTicket

interface TrackMultiTicketUseCase {
    fun trackDBBookButtonTap(ticket: MultiTicket.LongDistanceTicket)
    fun trackDBPartnerAppDialog(
        action: MultiTicketUseCaseTrackableAction,
        ticket: MultiTicket.LongDistanceTicket
    )
}
