/*
 * Runs queued intents one at a time on the IntentService worker thread. Each intent goes through
 * handleIntent in a subclass, and the outcome is turned into a ServiceResult code and a Bundle.
 * That result is sent to the ResultReceiver carried in the intent's extras. A database helper is
 * obtained in onCreate and closed after every intent as well as in onDestroy. Static helpers query
 * ActivityManager for whether a service class is running.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketkauf.mticket.services.sync.BaseExceptionHandler;
import de.rendavia.mticket.response.ResponseStatusException;
import de.rendavia.mticket.response.TicketDatabaseHelper;

import java.util.List;

public abstract class BaseHttpService extends IntentService implements BaseExceptionHandler {

    public static final String EXCEPTION = "exception";
    public static final String HTTP_RESPONSE_STATUS = "http_response_status";
    public static final String SERVICE_NAME = "service_name";
    private static final String TAG = BaseHttpService.class.getSimpleName();
    protected static final String RESULT_RECEIVER = "result_receiver";
    private ResultReceiver mResultReceiver;
    protected TicketDatabaseHelper mDatabaseProvider;

    /**
     * Returns true as soon as any running service has exactly the given class name.
     */
    protected static boolean isRunning(Context context, String serviceClassName){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services.size() > 0) {
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false only when a matching service is found running in the foreground. It returns
     * true when a match is in the background, when no match is running, and when ActivityManager
     * is unavailable.
     */
    public static boolean isServiceRunningInBackground(Context context, Class<?> serviceClass) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                    if (runningServiceInfo.foreground) {
                        // if even one service is found to be foreground
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each key is sent as the ResultReceiver resultCode, and ServiceResultReceiver compares
     * incoming codes against these keys.
     */
    public enum ServiceResult {

        OK(1),

        PROGRESS(0),

        ERROR(-1);

        public int key;

        private ServiceResult(int key){
            this.key = key;
        }
    }

    public BaseHttpService(String name){
        super(name);
    }

    /**
     * A null exception leaves the bundle unchanged. Otherwise the exception is stored serialized
     * under EXCEPTION for the receiver to read back.
     */
    protected Bundle doInCaseofException(Exception e, Bundle bundle) {
        if (e != null) {
            bundle.putSerializable(EXCEPTION, e);
        }

        return bundle;
    }

    /**
     * The receiver is read from each given intent, so every intent's result goes to its own
     * receiver.
     */
    protected ResultReceiver getReceiver(Intent intent) {
        if (intent != null) {
            // The field is cleared for each non-null intent, so an intent without a receiver never
            // reuses an earlier intent's receiver. A null intent returns whatever was stored last.
            mResultReceiver = null;
            final Bundle extras = intent.getExtras();
            if ((extras != null) && extras.containsKey(RESULT_RECEIVER)) {
                mResultReceiver = (ResultReceiver) extras.get(RESULT_RECEIVER);
            }
        }

        return mResultReceiver;
    }

    public Bundle getServiceResultBundle() {
        Bundle bundle = new Bundle();
        // Every result bundle starts with the service name, which the sync listener reports on
        // success.
        bundle.putString(SERVICE_NAME, getServiceName());
        return bundle;
    }

    protected abstract String getServiceName();

    @Override
    public void onCreate() {
        super.onCreate();
        mDatabaseProvider = TicketDatabaseHelper.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        mDatabaseProvider.close();
        super.onDestroy();
    }

    @Override
    public void onExceptionThrown(String tag, Intent intent, ServiceResult result, Bundle bundle) {
        // Logs the failure and then reports it through the same sendResult path as onHandleIntent.
        LogCat.e(tag, "Exception thrown in " + tag + ": " + result + " " + bundle.toString());
        sendResult(intent, result, bundle);
    }

    /**
     * handleIntent areas are synchronised, only one every time
     *
     * called after onCreate
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        ServiceResult result = ServiceResult.OK;
        final Bundle bundle = getServiceResultBundle();

        try {
            handleIntent(intent);
        }
        catch (ResponseStatusException e) {
            result = ServiceResult.ERROR;
            final HttpResponseStatus responseStatus = e.getResponseStatus();
            if (responseStatus != null) {
                bundle.putParcelable(HTTP_RESPONSE_STATUS, responseStatus);
            }
        }
        catch (Exception e) {
            result = ServiceResult.ERROR;
            // Any other exception is wrapped in an HttpResponse to derive a status. The exception
            // is also stored, so the receiver can attach it.
            final HttpResponse httpResponse = new HttpResponse(this, e);
            final HttpResponseStatus responseStatus = httpResponse.getStatus();
            if (responseStatus != null) {
                bundle.putParcelable(HTTP_RESPONSE_STATUS, responseStatus);
            }
            doInCaseofException(e, bundle);
            LogCat.stackTrace(TAG, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
        finally {
            // The database is closed even when handleIntent throws, before the result is sent.
            mDatabaseProvider.close();
        }
        sendResult(intent, result, bundle);
    }

    /**
     * Method to start the service, work have to be in here
     *
     * called after onCreate
     */
    protected abstract void handleIntent(Intent intent) throws Exception;

    protected void sendResult(Intent intent, ServiceResult result, Bundle bundle) {
        // Without a receiver in the intent, the result is silently dropped.
        if (getReceiver(intent) != null) {
            getReceiver(intent).send(result.key, bundle);
        }
    }
}
