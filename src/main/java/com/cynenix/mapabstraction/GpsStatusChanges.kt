/*
 * Each collector gets its own broadcast receiver, registered when collection starts and
 * unregistered by awaitClose when collection stops. The current state is sent before the receiver
 * is registered. Every provider or mode broadcast re-reads isLocationEnabled, so one switch can
 * emit the same value more than once.
 */
package com.cynenix.mapabstraction

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits whether the device's location is switched on: once on collection, then on every change.
 */
class GpsStatusChanges(private val context: Context) : StatusChanges {

    override val statusChanges: Flow<Boolean> = callbackFlow {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // trySend does not suspend, so if the flow's buffer is full the value is dropped.
                trySend(LocationManagerCompat.isLocationEnabled(locationManager))
            }
        }
        trySend(LocationManagerCompat.isLocationEnabled(locationManager))
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION).apply {
            addAction(LocationManager.MODE_CHANGED_ACTION)
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        awaitClose { context.unregisterReceiver(receiver) }
    }
}
