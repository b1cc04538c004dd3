/*
 * Its class alone sets it apart from other count contents.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketHeaderContentCountDown extends TicketHeaderContentCount {
}
