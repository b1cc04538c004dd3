package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * An image of the template's image map, named by its key.
 */
public class TicketHeaderContentImage extends TicketHeaderContent {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
