package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Rotation; speed in degrees per second, switched turns it backwards.
 */
public class TicketHeaderAnimationParamsCircular extends TicketHeaderAnimationParams {
}
