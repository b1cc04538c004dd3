/*
 * Header area content holding a gradient direction and an ordered list of color strings, both
 * read-only and taken from JSON fields.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import java.util.List;

/**
 * One to three colors, "horizontal" or vertical.
 */
public class TicketHeaderContentGradient extends TicketHeaderContent {
    private String direction;
    private List<String> colors;

    public String getDirection() {
        return direction;
    }

    public List<String> getColors() {
        return colors;
    }
}
