/*
 * Synchronises the tickets of one host with the server, on a worker thread that shares a
 * CountDownLatch with other instances. run() sends the host's ticket identifications as a sync
 * request. A non-null SyncResponse is then handled in three steps: refresh the template colour
 * file, delete local tickets the server no longer lists, and fetch metadata for listed tickets
 * that are not stored yet. Any exception goes to the BaseExceptionHandler as an ERROR result, and
 * the latch is counted down in every case so the waiting thread can move on.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services.sync.tickets;

import android.content.Intent;
import android.os.Bundle;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.resource.Resource;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.SyncRequestBody;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.SyncResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.TicketRequestBody;
import de.rendavia.mobileshop.ticketkauf.mticket.request.BaseHttpRequest;
import de.rendavia.mobileshop.ticketkauf.mticket.services.BaseHttpService;
import de.rendavia.mobileshop.ticketkauf.mticket.services.resources.FileUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.services.sync.BaseExceptionHandler;
import de.rendavia.mticket.response.FileDownloadRequest;
import de.rendavia.mticket.response.SyncTicketsRequest;
import de.rendavia.mticket.response.TicketDao;
import de.rendavia.mticket.response.TicketDatabaseHelper;
import de.rendavia.mticket.response.TicketListRequest;
import de.rendavia.mticket.response.TicketMetaDao;
import de.rendavia.mticket.response.ResponseMessageException;
import de.rendavia.mticket.response.ResponseStatusException;
import de.rendavia.mticket.response.ResponseParseException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TicketSyncRunnable implements Runnable {

    private static final String TAG = TicketSyncRunnable.class.getSimpleName();

    private static final int RETRY_COUNT = 3;

    /**
     * Serves as the Android context for requests, files and the database, and supplies the result
     * bundle.
     */
    private BaseHttpService mService;

    private CountDownLatch mLatch;

    private BaseExceptionHandler mExceptionHandler;

    private String mHost;

    /**
     * Identifications of this host's tickets. They are sent in the sync request and reused so that
     * missing tickets can be requested by full identification rather than by id alone.
     */
    private List<TicketIdentification> mTicketIdentification;

    private Intent mIntent;

    public TicketSyncRunnable(final BaseHttpService service, final CountDownLatch latch,
                              final String host, final List<TicketIdentification> ticketIdentification,
                              final Intent intent,
                              final BaseExceptionHandler exceptionHandler) {
        mService = service;
        mLatch = latch;
        mHost = host;
        mTicketIdentification = ticketIdentification;
        mExceptionHandler = exceptionHandler;
        mIntent = intent;
    }

    /**
     * Deletes all local tickets of the host which are not contained in the tickets list of the
     * sync response
     *
     * @return number of deleted tickets
     */
    private int deleteTickets(final List<String> ticketsAtServer,
                              final List<TicketMeta> metas) {

        // Example: the server lists [A, B] and the local metas are [A, C], so only C is deleted.
        // Deletion is limited to this host and the active backend, and when nothing is to be
        // deleted the DAO is not called and 0 is returned.
        LogCat.v(TAG, "deleteTickets");
        List<String> localTickets = new ArrayList<>();
        for (TicketMeta ticketMeta : metas) {
            if (!ticketsAtServer.contains(ticketMeta.getTicketId())) {
                localTickets.add(ticketMeta.getTicketId());
                LogCat.v(TAG, "Delete Ticket with id: " + ticketMeta.getTicketId());
            }
        }

        LogCat.e(TAG, "Number of Tickets to delete: " + localTickets.size());
        int deletedTickets = 0;
        if (localTickets.size() > 0) {
            deletedTickets = new TicketDao(mService,
                    TicketDatabaseHelper.getInstance(mService)).deleteTickets(mHost,
                    localTickets,
                    BackendRegistry.getActiveBackend().getBackendId());

        }
        LogCat.v(TAG, "Number of deleted Tickets: " + deletedTickets);
        return deletedTickets;
    }

    private boolean downloadFile(final Resource res, final File resourceFile, final int retryCount)
            throws Exception {
        // Tries at most retryCount downloads, and a matching hash ends the loop early. With 3
        // tries: two mismatches delete the file twice, and a match on the third try returns true.
        // Three mismatches return false and leave no file. An exception from the URL or from
        // execute leaves the method at once with no further tries, and a count of 0 or less
        // downloads nothing.
        int RETRY_COUNT_BEFORE_OVERWRITE = retryCount;
        /* Retry downloading the file */
        boolean fileDownloaded = false;
        while (RETRY_COUNT_BEFORE_OVERWRITE > 0) {
            /* Download the Resource file */
            final FileDownloadRequest downloadRequest = new FileDownloadRequest(mService,
                    new URL(res.getUrl()), resourceFile);

            downloadRequest.execute();

            /* Check if we got a correct file before we continue */
            if (res.getHash().equalsIgnoreCase(FileUtils.getSha1(resourceFile))) {
                RETRY_COUNT_BEFORE_OVERWRITE = 0;
                fileDownloaded = true;
            } else {
                /* Delete the file if it has a wrong hash */
                resourceFile.delete();
                RETRY_COUNT_BEFORE_OVERWRITE--;
            }
        }
        return fileDownloaded;
    }

    /**
     * Downloads the meta data of all tickets from the server which are not in local database.
     */
    private void downloadMetadata(final List<String> ticketsAtServer, final List<TicketMeta> metas)
            throws ResponseStatusException, UnsupportedEncodingException,
            ResponseParseException, IOException, ResponseMessageException {

        // Works on a copy, so ticketsAtServer is left unchanged. Example: server [A, B, C], local
        // [A], identifications containing B: C is requested by id, B by identification, and A is
        // skipped.
        LogCat.v(TAG, "downloadMetadata");
        List<String> remoteTickets = new ArrayList<>(ticketsAtServer);
        List<TicketIdentification> remoteTicketIdentifications = new ArrayList<>();

        for (final TicketMeta ticketMeta : metas) {
            if (remoteTickets.contains(ticketMeta.getTicketId())) {
                remoteTickets.remove(ticketMeta.getTicketId());
            }
        }

        for (final TicketIdentification identification : mTicketIdentification) {
            if (remoteTickets.contains(identification.getTicketId())) {
                remoteTickets.remove(identification.getTicketId());
                remoteTicketIdentifications.add(identification);
            }
        }

        TicketRequestBody requestBody = new TicketRequestBody();
        requestBody.applyDetails(mService, false);
        boolean performRequest = false;

        if (remoteTickets.size() > 0) {
            requestBody.addTicketIds(remoteTickets);
            performRequest = true;
        }

        if (remoteTicketIdentifications.size() > 0) {
            requestBody.addIdentifications(remoteTicketIdentifications);
            performRequest = true;
        }

        // No request is sent when the server lists nothing that is missing locally.
        if (performRequest) {
            BaseHttpRequest<?> ticketListRequest = TicketListRequest.create(mService, mHost,
                    requestBody);
            ticketListRequest.execute();
        }
    }

    private void handleSyncResponse(final SyncResponse response)
            throws ResponseStatusException, UnsupportedEncodingException, ResponseParseException,
            IOException, ResponseMessageException {
        // The colour resource is checked first. Its download failures are logged inside that step
        // and do not stop the ticket sync.
        LogCat.v(TAG, "handleSyncResponse: response=" + response);
        // check TicketTemplateColor resource and download
        verifyTicketTemplateColorsResource(response.getTicketTemplateColors());

        List<String> ticketsAtServer = response.getTickets();
        // The metas are read once, before deletion, and given to both steps. The deleted tickets
        // are exactly those missing from the server list, so downloadMetadata ignores them anyway.
        List<TicketMeta> metas = new TicketMetaDao(mService,
                TicketDatabaseHelper.getInstance(mService)).getMetasByHostAndBackend(mHost,
                BackendRegistry.getActiveBackend().getBackendId());
        deleteTickets(ticketsAtServer, metas);
        downloadMetadata(ticketsAtServer, metas);
    }

    private void verifyTicketTemplateColorsResource(final Resource res) {

        File ticketTemplateColorFile = TicketSyncService.getTicketTemplateColorFile(mService,
                mHost);
        // With no resource in the response, an existing local colour file for this host is
        // removed.
        if (res == null) {
            if (ticketTemplateColorFile.exists()) {
                ticketTemplateColorFile.delete();
            }
        } else {
            // A missing file is downloaded. An existing file is downloaded again only when its
            // hash cannot be computed or differs. The download result is not checked, and
            // exceptions are logged so that a failed colour file does not abort the sync.
            if (!ticketTemplateColorFile.exists()) {
                try {

                    downloadFile(res, ticketTemplateColorFile, 3);

                } catch (Exception e) {
                    LogCat.stackTrace(TAG, e);
                }
            } else {

                String fileHash = FileUtils.getSha1(ticketTemplateColorFile);
                if (fileHash == null || !fileHash.equalsIgnoreCase(res.getHash())) {
                    try {
                        downloadFile(res, ticketTemplateColorFile, 3);
                    } catch (Exception e) {
                        LogCat.stackTrace(TAG, e);
                    }
                }
            }
        }
    }

    @Override
    public void run() {

        final Bundle bundle = mService.getServiceResultBundle();
        try {
            LogCat.v(TAG, "Syncing TicketTemplate for TicketIdentifier " + mTicketIdentification);
            SyncRequestBody requestBody = new SyncRequestBody(
                    mTicketIdentification);
            BaseHttpRequest<?> syncTicketsRequest = SyncTicketsRequest.create(mService, mHost,
                    requestBody);

            // A null response skips handling, but the latch is still counted down.
            SyncResponse syncResponse = (SyncResponse) syncTicketsRequest.execute();
            if (syncResponse != null) {
                handleSyncResponse(syncResponse);
            }
        } catch (Exception e) {
            LogCat.e(TAG, "Downloading TicketTemplate FAILED for TicketReference "
                    + mTicketIdentification + ". ExceptionMsg: " + e.getMessage());
            LogCat.stackTrace(TAG, "Exception in TicketTemplateTask.run()", e);

            bundle.putSerializable("exception", e);
            mExceptionHandler.onExceptionThrown(TAG, mIntent, BaseHttpService.ServiceResult.ERROR, bundle);

        } finally {
            // Runs on success and on failure, so that an await on the shared latch returns once
            // every runnable has finished.
            mLatch.countDown();
        }
    }
}
