/*
 * Records when the last sync of one kind happened and attaches HTTP status to failure reports for
 * the services that extend it. The preference key given by the subclass says where the timestamp
 * is stored. getLastSyncDate and isFirstSync read that key, and handleIntent writes to it through
 * updateLastSyncDateOnSharedPrefs. Subclasses set mSyncRequest and mDownloadRequest so that
 * doInCaseofException can put the last response status of either one into the error bundle before
 * the base class handles it.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.services.sync;

import android.content.Intent;
import android.os.Bundle;

import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.android.libesp.PreferenceUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.request.BaseHttpRequest;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketkauf.mticket.services.BaseHttpService;
import de.rendavia.mticket.response.ResponseMessageException;
import de.rendavia.mticket.response.ResponseParseException;
import de.rendavia.mticket.response.ResponseStatusException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public abstract class SyncService extends BaseHttpService {

    /**
     * Last sync request made by the subclass; it is read here only for the status of its last
     * response when an exception is handled.
     */
    protected BaseHttpRequest<?> mSyncRequest;

    protected BaseHttpRequest<?> mDownloadRequest;

    private MobileShopPrefKey mPrefKey;

    public SyncService(final String serviceName, final MobileShopPrefKey prefKey) {
        super(serviceName);

        mPrefKey = prefKey;
    }

    @Override
    protected Bundle doInCaseofException(final Exception e, final Bundle b) {

        // Stays null when neither request has a response yet, and then the bundle gets no
        // "http_response_status" entry at all.
        HttpResponseStatus responseStatus = null;

        if (mSyncRequest != null && mSyncRequest.getLastResponse() != null) {
            responseStatus = mSyncRequest.getLastResponse().getStatus();
        }

        /* the status of the download request takes precedence over the one of the sync request */
        if (mDownloadRequest != null && mDownloadRequest.getLastResponse() != null) {
            responseStatus = mDownloadRequest.getLastResponse().getStatus();
        }

        if (responseStatus != null) {
            b.putParcelable("http_response_status", responseStatus);
        }

        return super.doInCaseofException(e, b);
    }

    protected long getLastSyncDate() {
        // Returns -1 when the key has never been written, which isFirstSync treats as no earlier
        // sync.
        return PreferenceUtils.getLong(getApplicationContext(), mPrefKey, -1L);
    }

    @Override
    protected void handleIntent(final Intent intent) throws ResponseStatusException, UnsupportedEncodingException, ResponseParseException,
            IOException, ResponseMessageException {

        // Takes the timestamp from ServerTime's calendar, not from the device clock directly, so
        // later comparisons use the same time base.
        final Calendar serverCal = ServerTime.getServerCalendar(getApplicationContext());
        updateLastSyncDateOnSharedPrefs(serverCal);
    }

    protected boolean isFirstSync() {
        // Any negative stored value counts as a first sync, and so does the -1 default.
        return getLastSyncDate() < 0L;
    }

    protected void updateLastSyncDateOnSharedPrefs(final Calendar cal) {
        PreferenceUtils.setLong(getApplicationContext(), mPrefKey, cal.getTimeInMillis());
    }
}
