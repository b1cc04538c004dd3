/*
 * Broadcast receiver, shared through one lazily created instance, that reacts to connectivity
 * broadcasts only when the no-connectivity state flips. Regaining a connection logs it and starts
 * LogService; losing it only logs.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.services.log.LogService;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    private static ConnectivityChangeReceiver instance;

    private static final String TAG = ConnectivityChangeReceiver.class.getSimpleName();

    /**
     * Starts false, so a first broadcast that reports a connection counts as no change and starts
     * nothing.
     */
    private boolean lastNoConnectivity = false;

    private ConnectivityChangeReceiver() {
    }

    public static ConnectivityChangeReceiver getInstance() {
        if (instance == null) {
            instance = new ConnectivityChangeReceiver();
        }

        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        boolean noConnectivity = false;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Missing extras, or a missing flag, are read as connected.
            noConnectivity = extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        }

        // Example: a lost broadcast followed by a connected one. The first flips false to true and
        // only logs; the second flips back and starts LogService; a repeated connected broadcast
        // then returns here.
        if (noConnectivity == lastNoConnectivity) {
            return;
        }

        if (!noConnectivity) {
            LogCat.v(TAG, "Connected to internet");
            LogService.start(context);
        } else {
            LogCat.v(TAG, "No internet connection");
        }

        lastNoConnectivity = noConnectivity;
    }
}
