/*
 * Shows one stored ticket as a fragment: a header view, chosen by the template's type, stacked
 * above a pager of the template's pages. The static factory reads the ticket from the database for
 * the active backend, keeps its meta and template objects in fields, and stores only the ticket
 * reference in the arguments. When the system recreates the fragment, onCreate rebuilds those two
 * fields from that reference through the library. If that lookup fails, onCreateView returns an
 * empty layout. The header view is released when the view is destroyed.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mobileshop.ticketmanager.TicketManagerLibrary;
import de.rendavia.mticket.response.TicketDao;
import de.rendavia.mticket.response.TicketDatabaseHelper;

/**
 * Shows one stored ticket: its header (VDV layout for "vdv" templates, otherwise Eos) above the
 * pager with the template's pages.
 */
public class RenteroTicketFragment extends Fragment {

    public static final String TAG = RenteroTicketFragment.class.getSimpleName();
    /**
     * Bundle key of the ticket reference, the only thing the fragment puts in its arguments and
     * the only thing onCreate can read back after a recreation.
     */
    private static final String TICKET_REFERENCE = "ticket_reference";

    /**
     * Both fields stay null until the factory or onCreate fills them, and they are always set
     * together, so onCreateView tests only ticketMeta.
     */
    private TicketMeta ticketMeta;
    private TicketTemplate ticketTemplate;
    /**
     * Kept so that onDestroyView can release the header; stays null when no ticket was bound.
     */
    private TicketHeaderView headerView;

    /**
     * Reads the ticket of the active backend from the database.
     *
     * @throws RenteroTicketActivity.TicketNotFoundException if it is not stored or has no template.
     */
    public static RenteroTicketFragment getRenteroTicketFragment(Context context, TicketIdentification ticketIdentification)
            throws RenteroTicketActivity.TicketNotFoundException {
        TicketDao dao = new TicketDao(context, TicketDatabaseHelper.getInstance(context));
        // A null identification skips the query and falls into the not-found branch below.
        Ticket ticket = ticketIdentification == null ? null : dao.getTicket(ticketIdentification.getHost(),
                ticketIdentification.getTicketId(), BackendRegistry.getActiveBackend().getBackendId());
        // A ticket without meta or template cannot be shown, so it counts as not found just like a
        // missing row.
        if (ticket == null || ticket.getMetaObject() == null || ticket.getTemplateObject() == null) {
            // String.valueOf turns a null reference into the text "null", so the exception always
            // carries a message.
            throw new RenteroTicketActivity.TicketNotFoundException(String.valueOf(
                    ticketIdentification == null ? null : new TicketReference(ticketIdentification)));
        }
        RenteroTicketFragment fragment = new RenteroTicketFragment();
        // The fields are set directly because these objects are not put in the bundle; they are
        // lost when the system rebuilds the fragment.
        fragment.ticketMeta = ticket.getMetaObject();
        fragment.ticketTemplate = ticket.getTemplateObject();
        Bundle arguments = new Bundle();
        arguments.putParcelable(TICKET_REFERENCE, new TicketReference(ticketIdentification));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A fragment that the system rebuilt (after a turn or a restored process) has only its
     * arguments, so it reads its ticket again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ticketMeta is null here only on a fragment the system rebuilt; one from the factory
        // already has both fields.
        if (ticketMeta == null && getArguments() != null) {
            try {
                // The returned fragment only carries the data: its two fields are copied, and the
                // fragment itself is dropped.
                RenteroTicketFragment stored = TicketManagerLibrary.getRenteroTicketFragment(requireContext(),
                        getArguments().<TicketReference>getParcelable(TICKET_REFERENCE));
                ticketMeta = stored.ticketMeta;
                ticketTemplate = stored.ticketTemplate;
            } catch (RenteroTicketActivity.TicketNotFoundException e) {
                // A missing ticket is logged, not thrown, so the fields stay null and onCreateView
                // shows an empty layout.
                LogCat.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Nothing to bind when the ticket could not be loaded, so the empty vertical layout is
        // returned.
        if (ticketMeta == null) {
            return layout;
        }
        // Exact, case-sensitive match: any other type, null included, gets the Eos header.
        headerView = "vdv".equals(ticketTemplate.getContent().getType())
                ? new TicketHeaderViewVDV(context, null) : new TicketHeaderViewEos(context, null);
        layout.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        headerView.bindTicket(ticketMeta, ticketTemplate);
        TicketPager pager = new TicketPager(context, null);
        // A height of 0 with weight 1 gives the pager all the height left under the wrap-content
        // header.
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        pager.showTicket(requireActivity(), ticketMeta, ticketTemplate, null);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Null when onCreateView returned early without a ticket.
        if (headerView != null) {
            headerView.release();
        }
        super.onDestroyView();
    }
}
