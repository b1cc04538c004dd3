/*
 * Turns result codes and bundles sent by BaseHttpService into callbacks on a sync listener or a
 * download listener, each set by its own constructor. The Handler passed to ResultReceiver decides
 * which thread onReceiveResult runs on. On error, the bundle's status and exception are merged
 * into one HttpResponseStatus. For example, a ResponseStatusException copies its status code into
 * that status.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.response.ResponseStatusException;

public class ServiceResultReceiver extends ResultReceiver {

    public static final String TAG = ServiceResultReceiver.class.getSimpleName();
    private SyncServiceListener mSyncServiceListener;
    private DownloadServiceListener mDownloadServiceListener;

    public ServiceResultReceiver(Handler handler) {
        super(handler);
    }

    private HttpResponseStatus convertResultDataToHttpResponseStatus(Bundle resultData) {
        // Falls back to UNKNOWN_ERROR when the service stored no status, so listeners always
        // receive a non-null status.
        HttpResponseStatus status = null;
        if (resultData.containsKey(BaseHttpService.HTTP_RESPONSE_STATUS)) {
            status = (HttpResponseStatus) resultData.getParcelable(BaseHttpService.HTTP_RESPONSE_STATUS);
        }
        if (status == null) {
            status = new HttpResponseStatus(HttpResponseStatus.UNKNOWN_ERROR);
        }

        // An exception from the bundle is attached only when the status has none yet. If it is a
        // ResponseStatusException, its status code overrides the current one.
        if (resultData.containsKey(BaseHttpService.EXCEPTION) && !status.hasException()) {
            final Exception exception = (Exception) resultData.getSerializable(BaseHttpService.EXCEPTION);
            if (exception instanceof ResponseStatusException) {
                status.setStatusCode(((ResponseStatusException) exception).getResponseStatus().getStatusCode());
            }
            status.setException(exception);
        }

        return status;
    }

    private TicketIdentification getTicketIdFormResultData(Bundle resultData) {
        // Returns null when the service put no ticket_identification into the bundle.
        return (TicketIdentification) resultData.getParcelable("ticket_identification");
    }

    /**
     * Forwards the service result to the registered listeners.
     *
     * @param resultCode Key of the {@link BaseHttpService.ServiceResult} sent by the service
     * @param resultData The resultData that was delivered to the callback
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

        // The sync listener ignores PROGRESS, and reports "unknown" when the bundle lacks a
        // service name.
        if (mSyncServiceListener != null) {
            if (resultCode == BaseHttpService.ServiceResult.OK.key) {
                String serviceName = "unknown";
                if ((resultData != null) && resultData.containsKey(BaseHttpService.SERVICE_NAME)) {
                    serviceName = resultData.getString(BaseHttpService.SERVICE_NAME);
                }

                mSyncServiceListener.onServiceFinished(serviceName);
            }
            else if (resultCode == BaseHttpService.ServiceResult.ERROR.key) {
                mSyncServiceListener.onServiceFailed(convertResultDataToHttpResponseStatus(resultData));
            }
        }

        // Checked independently of the sync listener, so a receiver with both listeners set would
        // notify both. The download listener handles all three codes, each with the ticket id from
        // the bundle.
        if (mDownloadServiceListener != null) {
            if (resultCode == BaseHttpService.ServiceResult.PROGRESS.key) {
                mDownloadServiceListener.onDownloadStarted(getTicketIdFormResultData(resultData));
            }
            else if (resultCode == BaseHttpService.ServiceResult.OK.key) {
                mDownloadServiceListener.onDownloadFinished(getTicketIdFormResultData(resultData));
            }
            else if (resultCode == BaseHttpService.ServiceResult.ERROR.key) {
                mDownloadServiceListener.onDownloadFailed(getTicketIdFormResultData(resultData), convertResultDataToHttpResponseStatus(resultData));
            }
        }
    }

    public interface SyncServiceListener {

        void onServiceFinished(String serviceName);

        void onServiceFailed(HttpResponseStatus responseStatus);
    }

    public ServiceResultReceiver(Handler handler, SyncServiceListener syncServiceListener) {
        this(handler);
        mSyncServiceListener = syncServiceListener;
    }

    public interface DownloadServiceListener {

        void onDownloadStarted(TicketIdentification ticketIdentification);

        void onDownloadFinished(TicketIdentification ticketIdentification);

        void onDownloadFailed(TicketIdentification ticketIdentification, HttpResponseStatus responseStatus);
    }

    public ServiceResultReceiver(Handler handler, DownloadServiceListener downloadServiceListener) {
        this(handler);
        mDownloadServiceListener = downloadServiceListener;
    }
}
