/*
 * Callbacks for the stages of one ticket download, each naming the ticket; a failure also carries
 * the HTTP response status.
 */
package de.rendavia.mobileshop.ticketmanager;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;

public interface RenteroLibraryTicketDownloadEventListener {
    void onTicketDownloadStarted(TicketIdentification ticketIdentification);

    void onTicketDownloadFinished(TicketIdentification ticketIdentification);

    void onTicketDownloadFailed(TicketIdentification ticketIdentification, HttpResponseStatus httpResponseStatus);
}
