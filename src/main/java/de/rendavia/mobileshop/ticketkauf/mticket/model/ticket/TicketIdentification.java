package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mobileshop.ticketkauf.mticket.model.HostIdentification;

/**
 * Names one ticket: the host that sold it, its id and the customer's code.
 */
public interface TicketIdentification extends HostIdentification {
    String getTicketId();

    String getCustomerCode();
}
