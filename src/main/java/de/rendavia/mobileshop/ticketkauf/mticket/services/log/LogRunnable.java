/*
 * Uploads one host's log messages in chunks and records how each chunk turned out in the local log
 * store. The constructor opens a message DAO over the shared ticket database. run splits the
 * messages with chopList, executes one upload request per chunk and passes each response to
 * handleResponse. Accepted messages are deleted, failed ones get a higher error count and a retry
 * date, and maintenance responses leave them unchanged. When run reaches its end it counts the
 * latch down once, which tells the starting service that this host is finished.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services.log;

import android.app.Service;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.response.LogMessageDao;
import de.rendavia.mticket.response.LogUploadRequest;
import de.rendavia.mticket.response.ResponseMessageException;
import de.rendavia.mticket.response.ResponseParseException;
import de.rendavia.mticket.response.ResponseStatusException;
import de.rendavia.mticket.response.TicketDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * class LogRunnable
 * <p>
 * Sends log messages to backend.
 */
public class LogRunnable implements Runnable {

    private static final String TAG = LogRunnable.class.getSimpleName();

    /**
     * Three hours in milliseconds (3 * 60 * 60 * 1000 = 10,800,000), added to the current time to
     * get a failed message's next retry date.
     */
    private static final int RETRY_DELAY = 3 * 60 * 60 * 1000;

    private final Service mService;
    private final LogMessageDao mPeer;
    private final CountDownLatch mLatch;
    private final String mHost;
    private final List<LogMessage> mLogs;
    private final int mLogsPerRequest;

    /**
     * Constructor of LogRunnable, takes all parameters necessary to send log messages.
     *
     * @param service        The service which instantiated this runnable.
     * @param latch          The latch used to determine if all logs have been sent.
     * @param host           The host the logs are sent to.
     * @param logs           A list of logs to send to the backend.
     * @param logsPerRequest Messages per request on a run.
     */
    public LogRunnable(final Service service, final CountDownLatch latch, final String host,
                       final List<LogMessage> logs, final int logsPerRequest) {
        mService = service;
        mPeer = new LogMessageDao(
                mService.getApplicationContext(),
                TicketDatabaseHelper.getInstance(mService.getApplicationContext()));
        mLatch = latch;
        mHost = host;
        mLogs = logs;
        mLogsPerRequest = logsPerRequest;
    }

    /**
     * A response without a status changes nothing, so its messages stay as they were. OK removes
     * the messages the response reports. A maintenance status keeps them without counting an
     * error, and any other status counts as a failure.
     */
    private void handleResponse(final LogResponse response) {
        LogCat.v(TAG, "handleResponse");
        if (response.getStatus() == null) {
            return;
        }
        LogCat.v(TAG, "handleResponse " + response.getStatus());
        switch (response.getStatus().getStatusCode()) {
            case HttpResponseStatus.OK:
                mPeer.deleteAll(response.getLogs());
                break;
            case HttpResponseStatus.SYSTEM_MAINTENANCE:
                break;
            default:
                raiseErrorCount(response.getLogs());
                break;
        }
    }

    private void raiseErrorCount(final List<LogMessage> logs) {
        LogCat.v(TAG, "raiseErrorCount");
        // All messages share one retry date, computed once before the loop; the whole list is then
        // saved back in a single call.
        final long retryDate = System.currentTimeMillis() + RETRY_DELAY;
        for (LogMessage log : logs) {
            log.setErrorCount(log.getErrorCount() + 1);
            log.setRetryDate(retryDate);
        }
        mPeer.saveAll(logs);
    }

    /**
     * Builds consecutive slices of at most pice elements: with 25 messages and pice 10 the slices
     * cover 0-10, 10-20 and 20-25. The slices are subList views of the given list, not copies, and
     * an empty list yields no slices.
     */
    protected List<List<LogMessage>> chopList(final List<LogMessage> list, final int pice) {
        LogCat.v(TAG, "chopList: " + list.size());
        List<List<LogMessage>> splittedList = new ArrayList<>();
        int offset = 0;
        while (offset < list.size()) {
            splittedList.add(list.subList(offset,
                    Math.min((offset + pice), list.size())));
            offset += pice;
        }
        return splittedList;
    }

    /**
     * Runs this task.
     */
    @Override
    public void run() {
        final List<List<LogMessage>> splittedList = chopList(mLogs, mLogsPerRequest);
        for (List<LogMessage> list : splittedList) {
            // A failure in one chunk is caught and ignored so that later chunks are still sent;
            // the messages of that chunk are neither deleted nor given a higher error count.
            try {
                final LogUploadRequest request = LogUploadRequest.create(mService, mHost, list);
                handleResponse((LogResponse) request.execute());
            } catch (ResponseStatusException | ResponseParseException
                    | IOException | ResponseMessageException ignored) {
            }
        }

        // Runs after the loop even when there were no chunks, so the waiting service is not left
        // blocked on this host.
        mLatch.countDown();
    }
}
