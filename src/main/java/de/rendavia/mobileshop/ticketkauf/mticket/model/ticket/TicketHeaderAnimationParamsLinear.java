package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Sliding; speed in dp per second, direction "horizontal" or vertical, mode "repeat",
 * "repeat_mirrored" or back and forth.
 */
public class TicketHeaderAnimationParamsLinear extends TicketHeaderAnimationParams {
    private String direction;
    private String mode;

    public String getDirection() {
        return direction;
    }

    public String getMode() {
        return mode;
    }
}
