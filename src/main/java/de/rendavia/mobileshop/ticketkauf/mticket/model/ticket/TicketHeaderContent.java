package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;

/**
 * Content of one header area; the "type" field names the subclass (see
 * TicketHeaderContentDeserializer). Contents are equal when they are of one class with the same
 * JSON.
 */
public abstract class TicketHeaderContent extends BaseModel {
    private String type;

    public String getType() {
        return type;
    }

    /**
     * Places this content as the security animation in the bottom area of the template's global
     * header style.
     */
    public void bindContent(TicketTemplateContent content) {
        content.getHeader().getGlobal().setBottom(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && obj.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
