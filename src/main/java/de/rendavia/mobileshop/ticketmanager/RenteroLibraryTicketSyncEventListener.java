/*
 * Receives the end of a ticket sync: success, or failure with its HTTP response status.
 */
package de.rendavia.mobileshop.ticketmanager;

import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;

public interface RenteroLibraryTicketSyncEventListener {
    void onTicketSyncFinished();

    void onTicketSyncFailed(HttpResponseStatus httpResponseStatus);
}
