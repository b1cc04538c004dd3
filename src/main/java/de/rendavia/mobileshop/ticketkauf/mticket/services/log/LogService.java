/*
 * Uploads all stored log messages in two rounds on a fixed thread pool, then purges messages that
 * failed too often. Each round groups messages by host, runs one LogRunnable per host and blocks
 * on a latch sized to the number of hosts until every runnable has counted down. The first round
 * sends unsent messages ten per request. The second round starts only after the first is done and
 * sends retryable messages one per request. Without a network connection the service stops before
 * touching the store.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services.log;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import de.rendavia.mobileshop.ticketkauf.mticket.common.DeviceCapabilities;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketmanager.RenteroLibrary;
import de.rendavia.mticket.response.LogMessageDao;
import de.rendavia.mticket.response.TicketDatabaseHelper;
import de.rendavia.mticket.response.TicketUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * class LogService
 * <p>
 * Sends stored log messages to the backend, grouped by host.
 */
public class LogService extends JobIntentService {

    private static final String TAG = LogService.class.getSimpleName();

    /**
     * JobIntentService expects the same job id on every enqueueWork call for this class.
     */
    private static final int JOB_ID = 46353;

    private static final int LOGS_PER_REQUEST_DEFAULT = 10;
    /**
     * The retry round sends each message in its own request, so a failing request involves just
     * one message.
     */
    private static final int LOGS_PER_REQUEST_ERROR = 1;
    /**
     * Messages whose error count is above this value are deleted once both rounds are over.
     */
    private static final int MAX_ERRORCOUNT = 3;

    private LogMessageDao mPeer;
    private CountDownLatch mNewLatch;
    private CountDownLatch mErrorLatch;

    /**
     * Starts this service to perform action Send the log messages.
     *
     * @param context The context which wants to start this service.
     */
    public static void start(final Context context) {
        LogCat.v(TAG, TAG + " starting now");
        enqueueWork(context, LogService.class, JOB_ID, new Intent(context, LogService.class));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        LogCat.v(TAG, "onHandleWork()");
        RenteroLibrary.initialize(this);

        if (!DeviceCapabilities.isNetworkAvailable(this)) {
            return;
        }

        mPeer = new LogMessageDao(this, TicketDatabaseHelper.getInstance(this));

        final ExecutorService exe = Executors.newFixedThreadPool(DeviceCapabilities.getThreadPoolSize(this));

        final Map<String, List<LogMessage>> newMessages = TicketUtils.groupByHost(mPeer.getUnsentMessages());
        // The latch count equals the number of host groups, and each runnable counts down once;
        // with no unsent messages the count is zero and await returns at once.
        mNewLatch = new CountDownLatch(newMessages.size());

        for (Map.Entry<String, List<LogMessage>> entry : newMessages.entrySet()) {
            exe.execute(new LogRunnable(this, mNewLatch, entry.getKey(), entry.getValue(), LOGS_PER_REQUEST_DEFAULT));
        }

        try {
            // An interrupt only ends the wait early: it is logged and the retry round starts
            // anyway.
            mNewLatch.await();
            LogCat.v(TAG, "Sending default logs finished.");
        } catch (InterruptedException e) {
            LogCat.v(TAG, "Sending default logs " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        // The retry query runs only after the first round's wait, so it sees the store as the
        // first round left it.
        final Map<String, List<LogMessage>> errorMessages = TicketUtils.groupByHost(mPeer.getRetryableMessages());
        mErrorLatch = new CountDownLatch(errorMessages.size());

        for (Map.Entry<String, List<LogMessage>> entry : errorMessages.entrySet()) {
            exe.execute(new LogRunnable(this, mErrorLatch, entry.getKey(), entry.getValue(), LOGS_PER_REQUEST_ERROR));
        }

        try {
            mErrorLatch.await();
            LogCat.v(TAG, "Sending error logs finished.");
        } catch (InterruptedException e) {
            LogCat.v(TAG, "Sending error logs " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
        // shutdown stops new tasks but does not wait; the latches have already held this thread
        // until the runnables finished, unless a wait was interrupted.
        exe.shutdown();

        // Runs last, so it sees the error counts raised in both rounds.
        mPeer.deleteWithErrorsAbove(MAX_ERRORCOUNT);
    }
}
