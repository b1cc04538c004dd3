/*
 * Header area content holding the layout and timing of a dot row; all fields are read-only and
 * come from JSON fields of the same snake_case names.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * A row of count dots, one of them active, moving every speed seconds; sizes and distance in dp.
 */
public class TicketHeaderContentSecurityDots extends TicketHeaderContent {
    private int count;
    private int distance;
    private int size_default;
    private int size_active;
    private String color_default;
    private String color_active;
    /**
     * A double, so the active dot may move at fractional intervals such as every 0.5 seconds.
     */
    private double speed;
    /**
     * False, the forward direction, when the JSON omits it.
     */
    private boolean direction_reversed;

    public int getCount() {
        return count;
    }

    public int getDistance() {
        return distance;
    }

    public int getSizeDefault() {
        return size_default;
    }

    public int getSizeActive() {
        return size_active;
    }

    public String getColorDefault() {
        return color_default;
    }

    public String getColorActive() {
        return color_active;
    }

    public double getSpeed() {
        return speed;
    }

    public boolean isDirectionReversed() {
        return direction_reversed;
    }
}
