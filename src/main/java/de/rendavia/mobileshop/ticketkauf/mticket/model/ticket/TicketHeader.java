package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import java.util.Objects;

/**
 * Header styles of a ticket template: the global style and the styles merged over it while the
 * ticket is valid, in its warn time, in the future or invalid. warn_time is in seconds, height in
 * dp.
 */
public class TicketHeader {
    private TicketHeaderCompilation global;
    private TicketHeaderCompilation valid;
    private TicketHeaderCompilation warn;
    private TicketHeaderCompilation invalid;
    private TicketHeaderCompilation future;
    private int warn_time;
    private int height;

    public TicketHeaderCompilation getGlobal() {
        return global;
    }

    public void setGlobal(TicketHeaderCompilation global) {
        this.global = global;
    }

    public TicketHeaderCompilation getValid() {
        return valid;
    }

    public TicketHeaderCompilation getWarn() {
        return warn;
    }

    public void setWarn(TicketHeaderCompilation warn) {
        this.warn = warn;
    }

    public TicketHeaderCompilation getInvalid() {
        return invalid;
    }

    public TicketHeaderCompilation getFuture() {
        return future;
    }

    public void setFuture(TicketHeaderCompilation future) {
        this.future = future;
    }

    public int getWarnTime() {
        return warn_time;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A header without any style counts as missing.
     */
    public boolean isEmpty() {
        return global == null && valid == null && warn == null && invalid == null && future == null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TicketHeader)) {
            return false;
        }
        TicketHeader other = (TicketHeader) obj;
        return warn_time == other.warn_time && height == other.height && Objects.equals(global, other.global)
                && Objects.equals(valid, other.valid) && Objects.equals(warn, other.warn)
                && Objects.equals(invalid, other.invalid) && Objects.equals(future, other.future);
    }

    @Override
    public int hashCode() {
        return Objects.hash(global, valid, warn, invalid, future, warn_time, height);
    }
}
