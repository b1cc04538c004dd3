/*
 * Image content that differs from a plain image only by class.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketHeaderContentImageGyroscope extends TicketHeaderContentImage {
}
