/*
 * Ties a ticket template's content to a purchase id. Equality and hashing use only content and
 * purchase_id. backend_key and template_id take no part in them and have no accessors here, so
 * templates that differ only in those fields compare equal.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;

public class TicketTemplate extends BaseModel {

    private String purchase_id;
    private String backend_key;
    private String template_id;
    private TicketTemplateContent content;

    public TicketTemplateContent getContent() {
        return content;
    }

    public String getPurchaseId() {
        return purchase_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so subclasses never compare equal to a TicketTemplate.
        if (TicketTemplate.class != obj.getClass()) {
            return false;
        }
        TicketTemplate other = (TicketTemplate) obj;
        if (content == null) {
            if (other.content != null) {
                return false;
            }
        } else if (!content.equals(other.content)) {
            return false;
        }
        if (purchase_id == null) {
            if (other.purchase_id != null) {
                return false;
            }
        } else if (!purchase_id.equals(other.purchase_id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (content == null ? 0 : content.hashCode());
        result = prime * result + (purchase_id == null ? 0 : purchase_id.hashCode());
        return result;
    }
}
