/*
 * Each test starts the backend from stubs, initializes RenteroLibrary with a fixed ANDROID_ID and
 * sends TicketListRequest to the backend's ticket endpoint. The first test asks for two tickets by
 * identification, checks that both are stored in TicketManagerLibrary, and opens
 * RenteroTicketActivity for one of them, searching its views for the title. The second test checks
 * that a request by bare ticket id fails with ResponseMessageException while no one is logged in.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.TicketRequestBody;
import de.rendavia.mobileshop.ticketmanager.RenteroLibrary;
import de.rendavia.mobileshop.ticketmanager.TicketManagerLibrary;
import de.rendavia.mticket.response.ResponseMessageException;
import de.rendavia.mticket.response.TicketListRequest;
import de.rentero.mobileshop.ticketmanager.R;
import stubs.backend.Backend;

/**
 * Downloads anonymous tickets from stubs/backend (signed requests and replies), stores them and
 * shows one with its header in the library's ticket screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenteroTicketDownloadTest {

    private Application context;
    private URL url;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a1c");
        RenteroLibrary.initialize(context);
        // The backend is started afresh in each setUp, and its base URL is extended with the
        // ticket service path.
        url = new URL(Backend.start().url() + "index.php/mobileService/ticket");
    }

    /**
     * Host and customer code are fixed, so the ticket id is the only thing that tells the
     * identifications apart.
     */
    private static TicketIdentification reference(final String id) {
        return new TicketIdentification() {
            public String getHost() { return "127.0.0.1"; }
            public String getTicketId() { return id; }
            public String getCustomerCode() { return "C-7"; }
        };
    }

    /**
     * The body goes in twice: serialized by the shared Gson as the request text, and as the object
     * itself.
     */
    private TicketListRequest request(TicketRequestBody body) {
        return new TicketListRequest(context, url, GsonHolder.getGson().toJson(body), body);
    }

    @Test
    public void anonymousTicketsAreStoredAndShownWithTheirHeader() throws Exception {
        List<TicketIdentification> ids = new ArrayList<>();
        ids.add(reference("A1"));
        ids.add(reference("A2"));
        TicketRequestBody body = new TicketRequestBody();
        body.addIdentifications(ids);
        // One ticket comes back for each of the two identifications.
        assertEquals(2, request(body).execute().size());

        List<TicketMeta> stored = TicketManagerLibrary.getTickets(context);
        assertEquals(2, stored.size());
        // Storage order is not relied on; A1 is picked by its id.
        TicketMeta a1 = stored.get(0).getTicketId().equals("A1") ? stored.get(0) : stored.get(1);
        assertTrue(a1.hasTemplate());
        assertTrue(a1.isValid(context));

        Intent intent = new Intent(context, RenteroTicketActivity.class)
                .putExtra(RenteroTicketActivity.TICKET_REFERENCE, new TicketReference(a1));
        RenteroTicketActivity activity = Robolectric.buildActivity(RenteroTicketActivity.class, intent).setup().get();
        // The title must appear as a TextView anywhere under the fragment container.
        assertNotNull(findText(activity.findViewById(R.id.ticket_fragment_container), "Ticket A1"));
    }

    @Test
    public void ticketIdsNeedALoginWhileLoggedOut() throws Exception {
        TicketRequestBody body = new TicketRequestBody();
        body.addTicketId("P9");
        try {
            request(body).execute();
            // Reached only if execute returns instead of throwing.
            fail("a logged-out request for a customer's ticket id must not go out");
        } catch (ResponseMessageException expected) {
            assertTrue(expected.getMessage().contains("Authentication required"));
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if there is none. contentEquals compares characters, so styled CharSequence
     * text matches too.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
