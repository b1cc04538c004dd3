/*
 * Downloads ticket templates in a foreground service after it has cleared templates that have
 * expired. A caller starts it through start(), which keeps the launch intent in a static field
 * together with an optional list of ticket references. getResultReceiver reads the receiver back
 * from that intent, and onDestroy clears it. handleIntent loads all ticket metas and deletes
 * expired templates, along with their Aztec content when that feature and NFC are available. It
 * then hands either the passed tickets or those without a template to a fixed thread pool. Each
 * TicketTemplateTask runs one ticket request and reports PROGRESS, OK or ERROR, and a shared
 * CountDownLatch makes handleIntent wait until every task has finished.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services.sync.tickets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.DeviceCapabilities;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.NfcUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.TicketRequestBody;
import de.rendavia.mobileshop.ticketkauf.mticket.request.BaseHttpRequest;
import de.rendavia.mobileshop.ticketkauf.mticket.services.BaseHttpService;
import de.rendavia.mobileshop.ticketkauf.mticket.services.ServiceResultReceiver;
import de.rendavia.mobileshop.ticketkauf.mticket.services.log.LogService;
import de.rendavia.mticket.response.TicketDao;
import de.rendavia.mticket.response.TicketListRequest;
import de.rendavia.mticket.response.TicketMetaDao;
import de.rendavia.mticket.response.TicketStorageHelper;
import de.rendavia.mticket.response.LocaleText;
import de.rendavia.mticket.response.TicketUtils;
import de.rentero.mobileshop.ticketmanager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TicketDownloadService extends BaseHttpService {

    public static final String TAG = TicketDownloadService.class.getSimpleName();

    public static final String TICKET_IDENTIFICATION = "ticket_identification";

    private final static String TICKETS_TO_DOWNLOAD = "ticket_to_download";

    /**
     * Wall-clock time of the last start() that actually launched the service; handleIntent uses it
     * to log how long the whole run took.
     */
    private static long sTimestampStart;

    /**
     * Shared between the static helpers and the running instance. start() sets it and onDestroy
     * clears it, so getResultReceiver and stop() see nothing once the service has ended.
     */
    private static Intent sIntent;

    /**
     * Created in onCreate, before any intent is handled.
     */
    private TicketMetaDao mMetaPeer;

    /**
     * Replaced for each download batch. Its count equals the number of queued tasks, and each
     * TicketTemplateTask counts it down exactly once, whatever the outcome.
     */
    private CountDownLatch mLatch;

    public TicketDownloadService() {
        super(TAG);
    }

    private Notification buildForegroundNotification() {
        // The builder receives the channel id at construction and again after the channel is
        // registered; buildNotificationChannel hands back the same id it was given.
        String channelId = String.valueOf(R.string.notification_channel_id);
        final NotificationCompat.Builder b = new NotificationCompat.Builder(this, channelId);
        b.setOngoing(true)
                .setContentTitle(getString(R.string.notification_download_resources_title))
                .setContentText(getString(R.string.notification_download_resources_message))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getString(R.string.notification_download_resources_title));
        // Registers a low-importance channel with lights and vibration turned off before the
        // notification is built.
        channelId = buildNotificationChannel(
                getString(R.string.notification_channel_description),
                getString(R.string.notification_channel_name),
                channelId);
        b.setChannelId(channelId);
        return b.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String buildNotificationChannel(String description, CharSequence name, String channelId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel =
                new NotificationChannel(channelId, name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(
                    notificationChannel);
        }

        return channelId;
    }

    /**
     * A null list does nothing. Otherwise the Aztec content of each ticket is cleared, with the
     * ticket identified by its host, ticket id and backend key.
     */
    private void deleteAztecContent(final List<TicketMeta> ticketMetas) {
        if (ticketMetas != null) {
            final TicketDao dao = new TicketDao(getApplicationContext(), mDatabaseProvider);
            for (TicketMeta ticketMeta : ticketMetas) {
                LogCat.v(TAG, "Deleting TicketTemplate of TicketId " + ticketMeta.getTicketId());
                dao.clearAztecContent(ticketMeta.getHost(), ticketMeta.getTicketId(),
                        ticketMeta.getBackendKey());
            }
        }
    }

    /**
     * Hier werden die Templates aller übergebenen Tickets gelöscht.
     *
     * @param expiredTemplates Liste mit den Ticketmetas, welche zu löschen sind
     */
    private void deleteTicketTemplates(final List<TicketMeta> expiredTemplates) {

        TicketStorageHelper.deleteTemplates(this, expiredTemplates);
    }

    /**
     * Mit einem ThreadPool werden die übergebenen Tickets versucht zu laden. Ist die Liste kleiner
     * als der Threadpool, werden nur so viele threads initialisiert, wie auch tasks existieren
     *
     * @param ticketIdentifications Liste mit allen Tickets, welche heruntergeladen werden sollen
     */
    private void downloadTicketTemplates(List<TicketIdentification> ticketIdentifications, Intent intent) {
        // With an empty list the latch starts at zero, await returns at once and LogService is not
        // started. Example: 5 tickets and a pool size of 3 queue 5 tasks, run at most three at a
        // time, and await returns after the fifth countdown.
        mLatch = new CountDownLatch(ticketIdentifications.size());

        int poolSize = DeviceCapabilities.getThreadPoolSize(this);
        // The pool is shut down once all tasks are queued, so its threads end after the last task.
        ExecutorService executor = Executors.newFixedThreadPool(poolSize);
        for (TicketIdentification identification : ticketIdentifications) {
            executor.execute(new TicketTemplateTask(identification, intent));
        }
        executor.shutdown();

        try {
            // Blocks the handling thread until every task has counted down, failed tasks included,
            // because each task counts down in its finally block.
            mLatch.await();
            LogCat.v(TAG, "downloadTicketTemplates finished.");
            if (ticketIdentifications.size() > 0) {
                LogService.start(getApplicationContext());
            }
        } catch (InterruptedException e) {
            LogCat.v(TAG, "downloadTicketTemplates() " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * Filtert die Ticketliste und liefert alle Tickets, die ein abgelaufenes Template haben
     *
     * @param metas Liste mit allen Tickets
     * @return Liste mit den Tickets, deren Template abgelaufen ist
     */
    private List<TicketMeta> getExpiredTicketTemplates(final List<TicketMeta> metas) {

        // A null list gives an empty result. A meta is included only when it has a template and
        // isTemplateExpired reports that template as expired.
        final List<TicketMeta> expiredTemplates = new ArrayList<TicketMeta>();

        if (metas != null) {
            for (final TicketMeta meta : metas) {
                if (meta.hasTemplate() && meta.isTemplateExpired(this)) {
                    expiredTemplates.add(meta);
                }
            }
        }

        return expiredTemplates;
    }

    /**
     * Liest den ResultReceiver aus den Extras des Intents aus, mit dem der Service gestartet
     * wurde.
     *
     * @return ServiceResultReceiver, falls in den Extras vorhanden. Ansonsten null
     */
    public static ServiceResultReceiver getResultReceiver() {
        // Returns null before the first start and after onDestroy. start() always writes the
        // "result_receiver" key, even when the receiver is null, so the cast value can be null as
        // well.
        if (sIntent != null && sIntent.getExtras() != null
                && sIntent.getExtras().containsKey("result_receiver")) {
            return (ServiceResultReceiver) sIntent.getExtras().get("result_receiver");
        }

        return null;
    }

    private List<TicketIdentification> getTicketsToDownload(final List<TicketMeta> metas) {
        // Keeps metas that have no template and are not reported expired. Each TicketMeta is added
        // directly, because the list type shows it is a TicketIdentification.
        final List<TicketIdentification> identifications = new ArrayList<>();
        if (metas != null) {
            for (final TicketMeta meta : metas) {
                if (!meta.hasTemplate() && !meta.isTemplateExpired(this)) {
                    identifications.add(meta);
                }
            }
        }

        return identifications;
    }

    public static boolean isRunning(final Context context) {
        return BaseHttpService.isRunning(context, TAG);
    }

    public static boolean start(final Context context, final ResultReceiver resultReceiver) {
        return start(context, resultReceiver, null);
    }

    /**
     * @param tickets:       Wenn null oder leer, werden alle aktuellen ticket Metas aus der Datenbank geholt, und
     *                       deren Ticketvorlagen geladen. Ansonsten werden nur diese gefilterten Tickets geladen
     * @return true, wenn der service <b>nicht</b> bereits läuft und gestartet wurde
     */
    public static boolean start(final Context context, final ResultReceiver resultReceiver,
                                List<TicketIdentification> tickets) {
        // The language is pushed to ServerTime before the running check, so it is updated even
        // when the call returns false.
        ServerTime.updateLanguage(context,
                LocaleText.getLocaleText(context.getResources()).toString());
        if (!isRunning(context)) {
            LogCat.v(TAG, TAG + " starting now");
            // A repeated call while the service runs leaves the existing static intent and
            // timestamp unchanged and returns false.
            sTimestampStart = System.currentTimeMillis();
            sIntent = new Intent(context, TicketDownloadService.class);
            sIntent.putExtra("result_receiver", resultReceiver);
            // An empty list is treated like null: no extra is written, and handleIntent then falls
            // back to the tickets that have no template.
            if (tickets != null && tickets.size() >= 1) {
                sIntent.putParcelableArrayListExtra(TICKETS_TO_DOWNLOAD,
                        TicketUtils.toTicketReferences(tickets));
            }

            // Uses startForegroundService when the base class reports the caller's class as
            // running in the background, and startService otherwise; in both cases the service
            // calls startForeground in onCreate.
            if (BaseHttpService.isServiceRunningInBackground(context, context.getClass())) {
                context.startForegroundService(sIntent);
            } else {
                context.startService(sIntent);
            }
            return true;
        }
        LogCat.v(TAG, TAG + " already running");
        return false;
    }

    public static void stop(final Context context) {
        // With no stored intent, because the service was never started or was already destroyed,
        // there is nothing to stop.
        if (sIntent != null) {
            context.stopService(sIntent);
        }
    }

    @Override
    protected String getServiceName() {
        return TAG;
    }

    /**
     * Expired templates are removed before the download list is built, and the same metas list
     * feeds both filters. Aztec deletion uses the expired list, so only tickets whose template has
     * expired lose their Aztec content.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void handleIntent(final Intent intent) throws Exception {

        LogCat.v(TAG, "handleIntent");

        /* hole alle meta Daten */
        final List<TicketMeta> metas = mMetaPeer.getMetasByBackendKey();

        /* Filtere alle abgelaufenen Tickets raus, wessen Template gelöscht werden soll */
        final List<TicketMeta> expiredTemplates = getExpiredTicketTemplates(metas);

        /* Lösche nun alle templates, welche abgelaufen sind */
        deleteTicketTemplates(expiredTemplates);

        if (BackendRegistry.getActiveBackend().isAztecContentEnabled()
                && NfcUtils.isAvailable(this)) {
            /*
             * Lösche nun zudem alle Aztec Daten aus den abgelaufenen Tickets. Dies passiert nur,
             * wenn auch ein Aztec Feature unterstützt wird
             */
            deleteAztecContent(expiredTemplates);
        }
        /* Filtere alle Tickets raus, welche heruntergeladen werden sollen */
        List<TicketIdentification> tickets;
        if (intent.hasExtra(TICKETS_TO_DOWNLOAD)) {
            // These references were written by start() through TicketUtils.toTicketReferences.
            // They are copied into a list of identifications, which compiles because
            // TicketReference is assignable to TicketIdentification.
            List<TicketReference> refs = intent.getParcelableArrayListExtra(TICKETS_TO_DOWNLOAD);
            tickets = new ArrayList<>(refs.size());
            tickets.addAll(refs);
        } else {
            tickets = getTicketsToDownload(metas);
        }

        /* Lade nun je nach tickets die Templates herunter */
        downloadTicketTemplates(tickets, intent);

        // Measured from the call to start(), so the time includes the service startup before
        // handleIntent ran.
        long rtime = System.currentTimeMillis() - sTimestampStart;
        LogCat.v(TAG, TAG + " finished. Required time: " + rtime + "ms");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called right at creation so that the service is in the foreground as soon as it exists,
        // which covers a launch through startForegroundService.
        startForeground(1111, buildForegroundNotification());
        mMetaPeer = new TicketMetaDao(getApplicationContext(), mDatabaseProvider);
    }

    @Override
    public void onDestroy() {
        // Once this is cleared, getResultReceiver returns null and stop() does nothing.
        sIntent = null;
        super.onDestroy();
    }

    /**
     * Runs on a pool thread and fetches one ticket by sending a ticket-list request that contains
     * only this identification.
     */
    private class TicketTemplateTask implements Runnable {

        private TicketIdentification mTicketIdentification;

        private Intent mIntent;

        public TicketTemplateTask(final TicketIdentification ticketIdentification, final Intent intent) {
            mTicketIdentification = ticketIdentification;
            mIntent = intent;
        }

        @Override
        public void run() {

            // The bundle carries the ticket reference, so every PROGRESS, OK or ERROR result names
            // the ticket it concerns.
            final Bundle b = getServiceResultBundle();
            if (mTicketIdentification != null) {
                b.putParcelable(TICKET_IDENTIFICATION,
                        new TicketReference(mTicketIdentification));
            }

            try {
                LogCat.v(TAG, "Downloading TicketTemplate for TicketIdentifier " + mTicketIdentification);

                TicketRequestBody requestBody = new TicketRequestBody();
                requestBody.addIdentification(mTicketIdentification);
                requestBody.applyDetails(getApplicationContext(), true);

                BaseHttpRequest<?> ticketListRequest = TicketListRequest.create(getApplicationContext(),
                        mTicketIdentification.getHost(), requestBody);
                // PROGRESS goes out before the request runs, and OK only after execute returns
                // without throwing.
                sendResult(mIntent, ServiceResult.PROGRESS, b);
                ticketListRequest.execute();
                sendResult(mIntent, ServiceResult.OK, b);
            } catch (Exception e) {
                LogCat.e(TAG, "Downloading TicketTemplate FAILED for TicketReference "
                        + mTicketIdentification + ". ExceptionMsg: " + e.getMessage());
                LogCat.stackTrace(TAG, "Exception in TicketTemplateTask.run()", e);
                b.putSerializable("exception", e);
                onExceptionThrown(TAG, mIntent, ServiceResult.ERROR, b);
            } finally {
                // Must run on every path; a missed countdown would leave downloadTicketTemplates
                // waiting forever.
                mLatch.countDown();
            }
        }
    }
}
