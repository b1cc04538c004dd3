/*
 * Receives the ticket sync service's failure and finish callbacks. On failure it shows an error
 * dialog depending on a flag and notifies every registered sync listener. On finish it notifies
 * the listeners, ends the library's in-progress state, and can start a template download for all
 * known tickets.
 */
package de.rendavia.mobileshop.ticketmanager;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketkauf.mticket.services.ServiceResultReceiver;

/**
 * Inspects received notifications from the underlying ticket sync service
 * and shows error messages in case of any occurring errors.
 */
final class TicketSyncListener implements ServiceResultReceiver.SyncServiceListener {

    private static final String TAG = "RenteroLibrary";
    final boolean downloadTemplates;
    final Context appContext;
    final boolean showErrorDialog;

    /**
     * Argument order is downloadTemplates first and showErrorDialog last. Callers must keep this
     * order, since both are booleans and the compiler cannot catch a swap.
     */
    TicketSyncListener(final boolean downloadTemplates, final Context context, final boolean showErrorDialog) {
        this.downloadTemplates = downloadTemplates;
        this.appContext = context;
        this.showErrorDialog = showErrorDialog;
    }

    @Override
    public void onServiceFailed(HttpResponseStatus status) {
        LogCat.v(TAG, "syncTickets failed: " + status);
        // The dialog is shown only while showErrorDialog is false.
        if(!showErrorDialog){
            // The dialog is built from the stored context. Its title, message and buttons follow
            // the status as resolved by CustomErrorDialog.
            CustomErrorDialog.build(appContext, status).show();
        }

        // notify listeners
        for (RenteroLibraryTicketSyncEventListener eventListener : RenteroLibrary.syncListeners) {
            eventListener.onTicketSyncFailed(status);
        }
    }

    @Override
    public void onServiceFinished(String eventId) {
        LogCat.v(TAG, "syncTickets finished");

        // notify listeners
        for (RenteroLibraryTicketSyncEventListener eventListener : RenteroLibrary.syncListeners) {
            eventListener.onTicketSyncFinished();
        }
        // Listeners are told first, then the in-progress flag is cleared, before any template
        // download is started.
        RenteroLibrary.finishInProgress(true);

        if (downloadTemplates) {
            // download ticket templates for all known tickets
            RenteroLibrary.downloadTickets(appContext, null);
        }
    }
}
