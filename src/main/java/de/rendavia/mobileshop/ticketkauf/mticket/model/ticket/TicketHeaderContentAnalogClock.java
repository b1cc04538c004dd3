/*
 * Header area content whose one field is a color string, compared as JSON by its base class.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketHeaderContentAnalogClock extends TicketHeaderContent {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
