/*
 * Parcelable result of a ticket sync, carrying a list of ticket strings and a Resource of template
 * colors. writeToParcel and the Parcel constructor must handle the two fields in the same order.
 * CREATOR rebuilds instances through that constructor.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;
import de.rendavia.mobileshop.ticketkauf.mticket.model.resource.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SyncResponse extends BaseModel implements Parcelable {
    private ArrayList<String> tickets = new ArrayList<>();
    private Resource ticket_template_colors;

    public SyncResponse() {
    }

    /**
     * Returns an immutable empty list instead of null, so callers can iterate without a check;
     * otherwise the stored list itself is returned, not a copy.
     */
    public List<String> getTickets() {
        return (tickets == null) ? Collections.<String>emptyList() : tickets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tickets);
        dest.writeParcelable(ticket_template_colors, flags);
    }

    /**
     * Reads tickets first and then the colors, mirroring writeToParcel; the Resource class loader
     * is needed to rebuild that nested Parcelable.
     */
    SyncResponse(Parcel in) {
        this.tickets = in.createStringArrayList();
        this.ticket_template_colors = in.readParcelable(Resource.class.getClassLoader());
    }

    public Resource getTicketTemplateColors() {
        return ticket_template_colors;
    }

    public static final Creator<SyncResponse> CREATOR = new Creator<SyncResponse>() {
        @Override
        public SyncResponse createFromParcel(Parcel source) {
            return new SyncResponse(source);
        }

        @Override
        public SyncResponse[] newArray(int size) {
            return new SyncResponse[size];
        }
    };
}
