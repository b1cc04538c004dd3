/*
 * Count content adding one flag, read from the JSON field use_warn_time.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketHeaderContentCountUp extends TicketHeaderContentCount {
    private boolean use_warn_time;

    public boolean getUseWarnTime() {
        return use_warn_time;
    }
}
