package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import java.util.Map;

/**
 * A running time shown as text. schemata maps a limit in seconds to the format used below it;
 * schemata_default is used otherwise.
 */
public class TicketHeaderContentCount extends TicketHeaderContentText {
    private Map<String, String> schemata;
    private String schemata_default;

    public Map<String, String> getSchemata() {
        return schemata;
    }

    public String getSchemataDefault() {
        return schemata_default;
    }
}
