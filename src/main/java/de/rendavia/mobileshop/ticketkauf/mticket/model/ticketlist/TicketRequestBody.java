/*
 * Builds the body of a ticket request from plain ticket id strings and anonymous
 * TicketIdentification entries, both collected in one tickets list. Adding an id clears
 * anonymousOnly. Identifications are wrapped in TicketReference and leave that flag set.
 * applyDetails stores the details flag and may switch on Aztec content.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.NfcUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference;

import java.util.ArrayList;
import java.util.List;

public class TicketRequestBody {
    private boolean details;
    /**
     * Mixed list: String entries come from addTicketId, and TicketReference entries come from
     * addIdentification.
     */
    private List<Object> tickets = new ArrayList<>();
    private boolean provide_aztec_content = false;
    private boolean parameters = false;
    // Stays true as long as no ticket id has been added.
    private transient boolean anonymousOnly = true;

    public void addIdentifications(List<TicketIdentification> ids) {
        if (ids == null) {
            return;
        }

        for (TicketIdentification id : ids) {
            addIdentification(id);
        }
    }

    public void addTicketIds(List<String> ids) {
        if (ids == null) {
            return;
        }

        for (String id : ids) {
            addTicketId(id);
        }
    }

    /**
     * Null ids are dropped without touching anonymousOnly, so a body that received only nulls
     * still counts as anonymous-only.
     */
    public void addTicketId(String id) {
        if (id != null) {
            tickets.add(id);
            anonymousOnly = false;
        }
    }

    public void addIdentification(TicketIdentification identification) {
        if (identification != null) {
            TicketReference reference = new TicketReference(identification);
            tickets.add(reference);
        }
    }

    public void applyDetails(Context context, boolean details) {
        this.details = details;

        // Aztec content is requested only with details, and only when the active backend enables
        // it and NFC is available; otherwise the flag keeps its current value.
        if (details) {
            if (BackendRegistry.getActiveBackend().isAztecContentEnabled() && NfcUtils.isAvailable(context)) {
                provide_aztec_content = true;
            }
        }
    }

    public boolean isAnonymousOnly() {
        return anonymousOnly;
    }
}
