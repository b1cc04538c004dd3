/*
 * Holds the anonymous ticket identifications sent with a sync request, and reports through
 * hasAnonymousTickets whether that list is non-null and non-empty.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;

import java.util.ArrayList;
import java.util.List;

public class SyncRequestBody {
    private List<TicketIdentification> anonymous_tickets = new ArrayList<>();

    public SyncRequestBody() {
    }

    /**
     * The null check is needed because the list-taking constructor stores whatever it is given,
     * including null.
     */
    public boolean hasAnonymousTickets() {
        return (anonymous_tickets != null && anonymous_tickets.size() > 0);
    }

    public SyncRequestBody(List<TicketIdentification> identifications) {
        anonymous_tickets = identifications;
    }
}
