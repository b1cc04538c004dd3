/*
 * Holds a color string bound to a calendar week and year; read-only, with no setters or logic.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketTemplateDynamicColor {

    private int week;
    private int year;
    private String color;

    public int getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public String getColor() {
        return color;
    }
}
