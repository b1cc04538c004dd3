/*
 * Image content adding animation parameters, whose subclass, linear or circular, follows their
 * type field.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketHeaderContentImageAnimated extends TicketHeaderContentImage {
    private TicketHeaderAnimationParams animation;

    public TicketHeaderAnimationParams getAnimation() {
        return animation;
    }
}
