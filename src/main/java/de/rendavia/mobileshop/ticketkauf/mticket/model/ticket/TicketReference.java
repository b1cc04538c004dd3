/*
 * Holds a small, Parcelable identity for a ticket, copied from any TicketIdentification, so a
 * ticket can be passed between Android components. Equality and hashing use only the ticket id and
 * customer code, so references that differ only by host are equal. Parceling writes and reads
 * host, ticket id and customer code in the same fixed order.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketReference implements Parcelable, TicketIdentification {

    /**
     * Transient keeps host out of Java serialization, but writeToParcel still carries it.
     */
    private final transient String host;

    private final String ticket_id;

    private final String customer_code;


    /**
     * Copies the three values once; later changes to the source object are not reflected here.
     */
    public TicketReference(final TicketIdentification ticketIdentification) {
        host = ticketIdentification.getHost();
        ticket_id = ticketIdentification.getTicketId();
        customer_code = ticketIdentification.getCustomerCode();
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getCustomerCode() {
        return customer_code;
    }

    @Override
    public String getTicketId() {
        return ticket_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a TicketMeta with the same ids is never equal to a
        // TicketReference.
        if (TicketReference.class != obj.getClass()) {
            return false;
        }
        TicketReference other = (TicketReference) obj;
        if (customer_code == null) {
            if (other.customer_code != null) {
                return false;
            }
        } else if (!customer_code.equals(other.customer_code)) {
            return false;
        }
        if (ticket_id == null) {
            if (other.ticket_id != null) {
                return false;
            }
        } else if (!ticket_id.equals(other.ticket_id)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same two fields equals compares, leaving host out, to stay consistent with
        // equals.
        result = prime * result + (customer_code == null ? 0 : customer_code.hashCode());
        result = prime * result + (ticket_id == null ? 0 : ticket_id.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("TicketReference [host=").append(host).append(", ticket_id=")
                .append(ticket_id).append(", customer_code=").append(customer_code).append("]").toString();
    }

    //----------------------------------------------------------------------------------------------
    // Parcel
    //----------------------------------------------------------------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(ticket_id);
        dest.writeString(customer_code);
    }

    /**
     * Required by the Parcelable contract to rebuild instances, using the protected Parcel
     * constructor below.
     */
    public static final Creator<TicketReference> CREATOR = new Creator<TicketReference>() {
        @Override
        public TicketReference createFromParcel(Parcel in) {
            return new TicketReference(in);
        }

        @Override
        public TicketReference[] newArray(int size) {
            return new TicketReference[size];
        }
    };

    /**
     * Must read in the exact order writeToParcel writes: host, ticket_id, then customer_code.
     * Otherwise the values shift into the wrong fields.
     */
    protected TicketReference(Parcel in) {
        host = in.readString();
        ticket_id = in.readString();
        customer_code = in.readString();
    }
}
