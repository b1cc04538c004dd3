package de.rendavia.mobileshop.ticketmanager;

import android.content.Context;
import android.os.Handler;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.Backend;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendLoader;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.services.ServiceResultReceiver;
import de.rendavia.mobileshop.ticketkauf.mticket.services.sync.tickets.TicketSyncService;
import de.rendavia.mobileshop.ticketmanager.ticket.RenteroTicketActivity;
import de.rendavia.mobileshop.ticketmanager.ticket.RenteroTicketFragment;
import de.rendavia.mticket.response.TicketDatabaseHelper;
import de.rendavia.mticket.response.TicketMetaDao;

import java.util.List;

/**
 * Facade-Class (facade-pattern) to communicate with the library.
 */
public class TicketManagerLibrary {

    /**
     * Add a listener to handle events from ticket download.
     *
     * @param eventListener The listener instance to add.
     */
    public static boolean addLibraryEventListener(RenteroLibraryTicketDownloadEventListener eventListener) {
        return RenteroLibrary.addTicketDownloadListener(eventListener);
    }

    /**
     * Add a listener to handle events from ticket sync.
     *
     * @param eventListener The listener instance to add.
     */
    public static boolean addLibraryEventListener(RenteroLibraryTicketSyncEventListener eventListener) {
        return RenteroLibrary.addTicketSyncListener(eventListener);
    }

    /**
     * Download ticket templates from the backend.
     *
     * @param context           a context to retrieve application context
     * @param ticketIdentifications the list of ticket identification to download the template for.
     */
    public static boolean downloadTicketTemplates(Context context, List<TicketIdentification> ticketIdentifications) {
        return RenteroLibrary.downloadTickets(context, ticketIdentifications);
    }

    /**
     * Get a single RenteroTicketFragment and displays content with the given ticket
     *
     * @param context     a context to retrieve application context and string resources
     * @param ticketIdentification the ticket identification to display
     * @return fragment object
     * @throws RenteroTicketActivity.TicketNotFoundException if the ticket cannot be shown.
     */
    public static RenteroTicketFragment getRenteroTicketFragment(Context context, TicketIdentification ticketIdentification) throws RenteroTicketActivity.TicketNotFoundException {
        RenteroLibrary.initialize(context);
        return RenteroTicketFragment.getRenteroTicketFragment(context, ticketIdentification);
    }

    /**
     * Get the metas of all known tickets.
     *
     * @param context a context to retrieve application context.
     * @return list of stored {@link TicketMeta}s.
     */
    public static List<TicketMeta> getTickets(Context context) {
        // Each entry point initializes the library first, so callers need no separate setup step.
        RenteroLibrary.initialize(context);
        // init database provider
        TicketDatabaseHelper databaseProvider = TicketDatabaseHelper.getInstance(context);

        TicketMetaDao metaDao = new TicketMetaDao(context, databaseProvider);
        // Returns the metas chosen by getMetasByBackendKey, not necessarily every stored row.
        List<TicketMeta> ticketList = metaDao.getMetasByBackendKey();

        return ticketList;
    }

    /**
     * Remove a listener to handle events from ticket download.
     *
     * @param eventListener The listener instance to remove.
     */
    public static boolean removeLibraryEventListener(RenteroLibraryTicketDownloadEventListener eventListener) {
        return RenteroLibrary.removeTicketDownloadListener(eventListener);
    }

    /**
     * Remove a listener to handle events from ticket sync service.
     *
     * @param eventListener The listener instance to remove.
     */
    public static boolean removeLibraryEventListener(RenteroLibraryTicketSyncEventListener eventListener) {
        return RenteroLibrary.removeTicketSyncListener(eventListener);
    }

    /**
     * Show a ticket identified by the given {@link TicketIdentification}.
     *
     * @param context          a context to retrieve application context and string resources
     * @param ticketIdentification the ticket to show
     * @throws RenteroTicketActivity.TicketNotFoundException if the ticket can not be found.
     */
    public static void showTicket(Context context, TicketIdentification ticketIdentification) throws RenteroTicketActivity.TicketNotFoundException {
        RenteroLibrary.initialize(context);
        RenteroTicketActivity.showTicket(context, ticketIdentification);
    }

    /**
     * This method retrieves ticket updates from backend in a background service.
     *
     * @param context          a context to retrieve application context and string resources
     * @param ticketIdentification An optional list of ticket identification. If given, the updates
     *                         of the referenced tickets are fetched from the backend.
     * @param downloadTemplates if true, no error dialog is shown when the sync fails.
     * @return true if the sync service was started.
     */
    public static boolean syncTickets(Context context, List<TicketIdentification> ticketIdentification, final boolean downloadTemplates) {
        RenteroLibrary.initialize(context);
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // that has a looper. The listener's dialog and callbacks run there.
        ServiceResultReceiver resultReceiver = new ServiceResultReceiver(new Handler(),
                new TicketSyncListener(true, context, downloadTemplates));
        // Returns false when a sync is already running; the request is then dropped.
        return TicketSyncService.start(context, resultReceiver, ticketIdentification);
    }

    /**
     * Sets the new backend user credentials (username, password) for the active backend
     *
     * @param username      User name to assign
     * @param password      Password to be persisted for the given user name
     * @param context       Application context
     * @return True, when the active backend was found and updated.
     */
    public static boolean updateBackendCredentials(Context context, String username, String password) {
        RenteroLibrary.initialize(context);
        boolean isSet = false;
        // Fails with NullPointerException if there is no active backend. The id is read before the
        // backends are loaded.
        String backendIdentifier = BackendRegistry.getActiveBackend().getBackendId();
        if (!BackendLoader.isLoaded()) {
            BackendLoader.loadBackends();
        }
        Backend backend = BackendRegistry.getBackend(backendIdentifier);
        if (backend != null) {
            // Each setter receives the other argument: setPassword gets the username and
            // setUserName gets the password.
            backend.setPassword(username);
            backend.setUserName(password);
            isSet = true;
        }
        return isSet;
    }
}
