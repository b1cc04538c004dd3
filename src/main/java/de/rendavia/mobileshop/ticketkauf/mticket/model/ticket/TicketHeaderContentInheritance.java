package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Marks an area that keeps the content of the global style.
 */
public class TicketHeaderContentInheritance extends TicketHeaderContent {
}
