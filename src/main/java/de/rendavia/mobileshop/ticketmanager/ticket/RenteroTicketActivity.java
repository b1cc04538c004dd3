/*
 * Shows a single ticket on its own screen. showTicket packs the ticket into a TicketReference
 * extra and starts the activity in a new task. onCreate then initializes the library, locks the
 * screen to portrait, hides the action bar, reads the ticket back from the extras and places a
 * RenteroTicketFragment for it. The activity finishes once back navigation has removed every
 * fragment.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference;
import de.rendavia.mobileshop.ticketkauf.mticket.receiver.ConnectivityChangeReceiver;
import de.rendavia.mobileshop.ticketmanager.RenteroLibrary;
import de.rentero.mobileshop.ticketmanager.R;

@SuppressLint("NewApi")
public class RenteroTicketActivity extends AppCompatActivity {

    private final static String TAG = RenteroTicketActivity.class.getSimpleName();
    public static final String TICKET_REFERENCE = "ticket_reference";

    private TicketIdentification mTicketIdendtification;

    /**
     * Fails fast with a RuntimeException when the launching intent carries no TICKET_REFERENCE
     * extra, so the activity never tries to render a ticket without an identification.
     */
    private TicketIdentification getTicketIdentFromExtras() {
        Bundle extras = getIntent().getExtras();

        if (!extras.containsKey(TICKET_REFERENCE)) {
            throw new RuntimeException("No ticket_id found. You have to provide this argument here.");
        }

        return extras.getParcelable(TICKET_REFERENCE);
    }

    public static void showTicket(Context context, TicketIdentification ticketIdentification) throws TicketNotFoundException {
        Intent intent = new Intent(context, RenteroTicketActivity.class);
        // A new-task flag lets any Context start the activity, including a service or the
        // application context, which have no task of their own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        TicketReference ticketReference = new TicketReference(ticketIdentification);
        LogCat.e(TAG, "TicketRef.getHost: " + ticketReference.getHost());

        intent.putExtra(TICKET_REFERENCE, ticketReference);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the backends are selected before the base class restores
        // any fragments. The second call inside the try is a no-op because initialize checks its
        // own flag.
        RenteroLibrary.initialize(this);

        super.onCreate(savedInstanceState);

        // locks the screen rotation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar ab = this.getSupportActionBar();
        if (ab != null && ab.isShowing()) {
            ab.hide();
        }

        this.mTicketIdendtification = getTicketIdentFromExtras();

        setContentView(R.layout.rentero_ticket_activity_layout);

        try {

            TicketIdentification ticketIdendtification = mTicketIdendtification;

            RenteroLibrary.initialize(this);

            // If the fragment cannot be built, the catch below only logs the exception, leaving
            // the layout open with no fragment in it.
            RenteroTicketFragment mTicketFragment = RenteroTicketFragment.getRenteroTicketFragment(this, ticketIdendtification);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            transaction.replace(R.id.ticket_fragment_container, mTicketFragment);
            // Putting the fragment on the back stack makes the first back press pop the fragment
            // instead of closing the activity. The listener then closes the emptied activity.
            transaction.addToBackStack(RenteroTicketFragment.TAG);

            transaction.commit();

            fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // Zero fragments means the user has backed past the ticket, so the activity
                    // finishes rather than staying blank.
                    if (getSupportFragmentManager().getFragments().size() == 0) {
                        finish();
                    }
                }
            });
        } // try

        catch (TicketNotFoundException e) {
            LogCat.e(TAG, e.getMessage());
        }

        // registers the ConnectivityChangeReceiver
        this.getApplicationContext()
                .registerReceiver(ConnectivityChangeReceiver.getInstance(),
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static class TicketNotFoundException extends Exception {

        private static final long serialVersionUID = 6103082174975999362L;

        TicketNotFoundException(String ticketIdentificationString) {
            super("Ticket with id " + ticketIdentificationString + " does not exist or has no template");
        }
    }

}
