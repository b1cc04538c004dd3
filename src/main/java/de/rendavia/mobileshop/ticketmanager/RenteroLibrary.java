package de.rendavia.mobileshop.ticketmanager;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieSyncManager;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendLoader;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketkauf.mticket.services.ServiceResultReceiver;
import de.rendavia.mobileshop.ticketkauf.mticket.services.sync.tickets.TicketDownloadService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Static entry point that sets up shared state once per process and fans ticket download events
 * out to registered listeners.
 */
public abstract class RenteroLibrary {

    /**
     * Set only after every setup step has run, so a throw inside initialize leaves it false and
     * the next call retries. The check and set are not synchronized.
     */
    private static boolean initialized = false;

    static CopyOnWriteArraySet<RenteroLibraryTicketSyncEventListener> syncListeners = new CopyOnWriteArraySet<>();
    private static CopyOnWriteArraySet<RenteroLibraryTicketDownloadEventListener> downloadListeners = new CopyOnWriteArraySet<>();

    public static void initialize(Context context) {

        if (!initialized) {

            try {
                // Loading AsyncTask here forces its class initialization on the calling thread.
                // The ClassNotFoundException is swallowed because nothing later depends on it.
                Class.forName("android.os.AsyncTask");
            } catch (ClassNotFoundException e) {
                // ignored
            }

            // Must happen before any backend or WebView cookie work that relies on the legacy
            // cookie sync manager.
            CookieSyncManager.createInstance(context);

            if (! BackendLoader.isLoaded()) {
                BackendLoader.loadBackends();
            }

            // Backends are loaded first because selecting the active one picks from the registry.
            if (! BackendRegistry.isInitialized()) {
                BackendRegistry.selectActive(context);
            }

            initialized = true;
        }
    } // initialize(..)

    /**
     * True while a sync started through the library has not reported its end.
     */
    static volatile boolean syncInProgress = false;

    static void finishInProgress(boolean finished) {
        syncInProgress = !finished;
    }

    public static boolean removeTicketSyncListener(RenteroLibraryTicketSyncEventListener listener) {
        return syncListeners.remove(listener);
    } // removeTicketSyncListener(..)

    public static boolean removeTicketDownloadListener(RenteroLibraryTicketDownloadEventListener listener) {
        return downloadListeners.remove(listener);
    } // removeTicketDownloadListener(..)

    /**
     * A null listener is rejected and reported as false rather than stored, because the dispatch
     * loops call every stored entry. Adding one that is already present also returns false.
     */
    public static boolean addTicketSyncListener(RenteroLibraryTicketSyncEventListener listener){
        if (listener == null)
            return false;
        return syncListeners.add(listener);
    } // addTicketSyncListener(..)

    public static boolean addTicketDownloadListener(RenteroLibraryTicketDownloadEventListener listener){
        if (listener == null)
            return false;
        return downloadListeners.add(listener);
    } // addTicketDownloadListener(..)

    // Ticket Download BEGIN

    /**
     * Asynchronously downloads the tickets in the given list.
     * While the tickets are downloaded the {@link RenteroLibraryTicketDownloadEventListener}s will
     * be called.
     *
     * @param ctx     Any Context
     * @param tickets A list of {@link TicketIdentification} that will be downloaded.
     * @return the result of the call to the service.
     */
    public static boolean downloadTickets(Context ctx, List<TicketIdentification> tickets) {

        // Runs setup lazily so callers do not have to call initialize first.
        initialize(ctx);

        // build receiver
        ServiceResultReceiver mServiceResultReceiver = new ServiceResultReceiver(new Handler(), downloadServiceListener);

        // Handler binds to the calling thread's Looper, so this must be called from a thread that
        // has one. Callbacks are delivered there.
        return TicketDownloadService.start(ctx, mServiceResultReceiver, tickets);

    } // downloadTickets(..)

    /**
     * The listener for the ticket download, from the background service that download the tickets.
     * If a certain ticket download is started, finished or failed, then this listener will be notified.
     */
    private static final ServiceResultReceiver.DownloadServiceListener downloadServiceListener = new ServiceResultReceiver.DownloadServiceListener() {

        @Override
        public void onDownloadStarted(TicketIdentification ticketId) {
            LogCat.v("c", "downloadTicket started " + ticketId);
            // CopyOnWriteArraySet lets listeners add or remove themselves during this loop without
            // a ConcurrentModificationException. They see the snapshot taken when iteration began.
            for (RenteroLibraryTicketDownloadEventListener listener : downloadListeners) {
                listener.onTicketDownloadStarted(ticketId);
            }
        }

        @Override
        public void onDownloadFailed(TicketIdentification ticketId, HttpResponseStatus status) {
            LogCat.v("c", "downloadTicket failed " + ticketId + ": " + status);
            for (RenteroLibraryTicketDownloadEventListener listener : downloadListeners) {
                listener.onTicketDownloadFailed(ticketId, status);
            }
        }

        @Override
        public void onDownloadFinished(TicketIdentification ticketId) {
            LogCat.v("c", "downloadTicket finished " + ticketId);
            for (RenteroLibraryTicketDownloadEventListener listener : downloadListeners) {
                listener.onTicketDownloadFinished(ticketId);
            }
        }
    };
}
