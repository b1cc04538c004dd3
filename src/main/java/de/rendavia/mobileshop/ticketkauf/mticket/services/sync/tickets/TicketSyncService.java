package de.rendavia.mobileshop.ticketkauf.mticket.services.sync.tickets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ResultReceiver;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.mobileshop.ticketkauf.mticket.common.DeviceCapabilities;
import de.rendavia.mobileshop.ticketkauf.mticket.common.Hashing;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference;
import de.rendavia.mobileshop.ticketkauf.mticket.services.BaseHttpService;
import de.rendavia.mobileshop.ticketkauf.mticket.services.ServiceResultReceiver;
import de.rendavia.mobileshop.ticketkauf.mticket.services.sync.SyncService;
import de.rendavia.mticket.response.LocaleText;
import de.rendavia.mticket.response.TicketMetaDao;
import de.rendavia.mticket.response.TicketUtils;
import de.rentero.mobileshop.ticketmanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TicketSyncService is designed to retrieve actual tickets from backend and updates the content.
 */
public class TicketSyncService extends SyncService {

    /**
     * The tag.
     */
    public static final String TAG = TicketSyncService.class.getSimpleName();

    /**
     * Intent extra key under which the ticket references to sync are stored as a parcelable array
     * list.
     */
    private static final String TICKETS_TO_SYNC = "tickets_to_sync";

    /**
     * Holds the intent of the current run so getResultReceiver can reach its receiver; it is set
     * in start and cleared in onDestroy, so it is null whenever no run is active.
     */
    private static Intent sIntent;
    private CountDownLatch mSyncLatch;
    /**
     * Set in start and read at the end of handleIntent to log the total run time. Being static, it
     * is shared by all instances.
     */
    private static long start_timestamp;

    private static final String PATH_PREFIX = "tick";
    private static final String COLOR_FILE_NAME = "ticket_template_colors";

    public TicketSyncService() {
        super(TAG, MobileShopPrefKey.LAST_TICKET_SYNC);
    }

    /**
     * Create a notification to be used by the service while being run in the foreground state.
     *
     * @return The {@link Notification} instance to be used with Android {@link android.app.Service#startForeground(int, Notification)}.
     */
    private Notification buildForegroundNotification() {
        // The channel id is the resource id number turned into text, not the string the resource
        // holds. buildNotificationChannel is passed the same value, so the builder and the channel
        // always agree.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, String.valueOf(R.string.notification_channel_id));

        // Notification Building
        builder.setOngoing(true)
            .setContentTitle(getString(R.string.notification_download_resources_title))
            .setContentText(getString(R.string.notification_download_resources_message))
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setTicker(getString(R.string.notification_download_resources_title));

        // Notification Channel
        String channel_id = buildNotificationChannel(
                getString(R.string.notification_channel_description),
                getString(R.string.notification_channel_name),
                String.valueOf(R.string.notification_channel_id));

        builder.setChannelId(channel_id);
        return builder.build();
    }

    /**
     * NotificationChannel exists only from API 26 onward. Here it is called without a version
     * check.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String buildNotificationChannel(String description, CharSequence name, String channel_id) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Low importance shows the notification without sound, which suits a long-running download
        // indicator.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(channel_id, name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);

        if(notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channel_id;

    }

    /**
     * Returns null when no run is active or when the start intent carried no receiver.
     */
    public static ServiceResultReceiver getResultReceiver() {
        ServiceResultReceiver resultReceiver = null;
        if (sIntent != null && sIntent.getExtras() != null
                && sIntent.getExtras().containsKey("result_receiver")) {
            resultReceiver = (ServiceResultReceiver) sIntent.getExtras().get("result_receiver");
        }
        return resultReceiver;
    }

    /**
     * Returns the file handle to the ticket template color file.
     *
     * @param context A context to retrieve application context and files directory
     * @param groupId The group id to identify the ticket template/group
     * @return The file handle (may point to a non existing file)
     */
    public static File getTicketTemplateColorFile(final Context context, final String groupId){
        // Template colors are stored per group under files/tick/<sha1 of
        // groupId>/ticket_template_colors. Hashing turns any group id into a fixed-length name
        // that is valid as a path part.
        return new File(context.getFilesDir() + File.separator + PATH_PREFIX + File.separator + Hashing.sha1(groupId) + File.separator + COLOR_FILE_NAME);
    }

    /**
     * @param context Application context
     * @return True, if service is running
     */
    public static boolean isRunning(final Context context) {
        return BaseHttpService.isRunning(context, TicketSyncService.class.getName());
    }

    /**
     * Start the {@link TicketSyncService}.
     *
     * @param context   Application context
     * @param receiver  A receiver to get content from service
     * @param ticketIdentifications You can provide a list of tickets to be synced with backend.
     */
    public static boolean start(final Context context, final ResultReceiver receiver, final List<TicketIdentification> ticketIdentifications) {
        // Runs on every call, before the running check, so the server language is updated even
        // when no new sync is started.
        ServerTime.updateLanguage(context, LocaleText.getLocaleText(context.getResources()).toString());
        // Only one sync runs at a time. A second call while one is running returns false and the
        // tickets it asked for are not queued.
        if (!isRunning(context)) {
            LogCat.v(TAG, TAG + " starting now");
            start_timestamp = System.currentTimeMillis();
            sIntent = new Intent(context, TicketSyncService.class);
            sIntent.putExtra("result_receiver", receiver);
            // The extra is only added when the list is non-empty, so null and empty lists behave
            // the same and handleIntent sees no TICKETS_TO_SYNC.
            if (ticketIdentifications != null && ticketIdentifications.size() > 0) {
                sIntent.putParcelableArrayListExtra(TICKETS_TO_SYNC, TicketUtils.toTicketReferences(ticketIdentifications));
            }

            // Background callers need startForegroundService; onCreate then calls startForeground
            // so the service meets that requirement.
            if (BaseHttpService.isServiceRunningInBackground(context, context.getClass())) {
                context.startForegroundService(sIntent);
            } else {
                context.startService(sIntent);
            }
            return true;
        } else {
            LogCat.v(TAG, TAG + " already running");
            return false;
        }
    }

    public static void stop(final Context context) {
        Intent intent = new Intent(context, TicketSyncService.class);
        context.stopService(intent);
    }

    @Override
    protected String getServiceName() {
        return TAG;
    }

    @Override
    protected void handleIntent(Intent intent) {
        List<TicketReference> ticketIdents = new ArrayList<>();
        // Add all requested tickets to list of synced tickets
        if (intent.hasExtra(TICKETS_TO_SYNC)) {
            // Explicitly requested tickets go in first; anonymous tickets are appended afterwards
            // without duplicates.
            ticketIdents.addAll(intent.getParcelableArrayListExtra(TICKETS_TO_SYNC));
        }
        LogCat.v(TAG, "Ticketsync ticketIdents (bevor peer) length: " + ticketIdents.size());

        // Anonymous tickets will be included in sync!
        TicketMetaDao metaDao = new TicketMetaDao(getApplicationContext(), mDatabaseProvider);
        for (TicketReference t : TicketUtils.toTicketReferences(metaDao.getAnonymousMetas())) { // add anonymous tickets to array
            // contains relies on TicketReference equality; a ticket already requested is added
            // only once.
            if (!ticketIdents.contains(t)) {
                ticketIdents.add(t); // don't add if already in tickets_to_sync
            }
        }
        LogCat.v(TAG, "Ticketsync ticketIdents length: " + ticketIdents.size());

        // build executor to partition sync tasks
        Map<String, List<TicketReference>> hostGroups = TicketUtils.groupByHost(ticketIdents);
        // One latch count per host group, so each TicketSyncRunnable must count down exactly once
        // or await never returns. With no tickets the count is 0 and await returns at once.
        mSyncLatch = new CountDownLatch(hostGroups.size());
        // A new pool is built on each call. Tasks for different hosts run in parallel, limited by
        // the device-specific pool size.
        ExecutorService executor = Executors.newFixedThreadPool(DeviceCapabilities.getThreadPoolSize(this));
        for (Map.Entry<String, List<TicketReference>> entry : hostGroups.entrySet()) {
            executor.execute(new TicketSyncRunnable(this, mSyncLatch, entry.getKey(), new ArrayList<TicketIdentification>(entry.getValue()), intent, this));
        }
        executor.shutdown();
        try {
            // Blocks the service's worker thread until every host group has finished. If
            // interrupted, the method logs and returns with some tasks possibly still running.
            mSyncLatch.await();
            LogCat.v(TAG, TAG + " finished. Required time: " + (System.currentTimeMillis() - start_timestamp) + "ms");
        } catch (InterruptedException e) {
            LogCat.v(TAG, "Ticket " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run during onCreate so the service is in the foreground soon after
        // startForegroundService.
        startForeground(4444, buildForegroundNotification());
    }

    @Override
    public void onDestroy() {
        sIntent = null;
        super.onDestroy();
    }

}
