package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Movement of an animated header image; "type" names the subclass, "linear" or "circular".
 */
public abstract class TicketHeaderAnimationParams {
    private String type;
    private int speed;
    private boolean switched;

    public String getType() {
        return type;
    }

    public int getSpeed() {
        return speed;
    }

    public boolean isSwitched() {
        return switched;
    }
}
