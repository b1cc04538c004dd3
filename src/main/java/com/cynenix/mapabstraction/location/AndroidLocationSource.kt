/*
 * Turns one platform provider into the base class's location feed. When the first listener
 * arrives, it hands over the provider's last known fix and starts updates on the main looper. When
 * the last listener is removed, it stops them.
 */
package com.cynenix.mapabstraction.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/**
 * Locations from the platform [LocationManager]: GPS for high accuracy (priority 3, the default),
 * the network provider otherwise.
 */
@SuppressLint("MissingPermission")
class AndroidLocationSource(
    context: Context,
    priority: Int?,
    private val interval: Long?,
    private val displacement: Float?
) : AbstractLocationSource(context) {

    private val provider =
        if (priority == null || priority == 3) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER

    private val listener = LocationListener { dispatch(it) }

    override fun onActive() {
        dispatchLast(locationManager.getLastKnownLocation(provider))
        // A null interval or displacement becomes 0, so updates come as often as the provider
        // sends them.
        locationManager.requestLocationUpdates(
            provider, interval ?: 0L, displacement ?: 0f, listener, Looper.getMainLooper()
        )
    }

    override fun onInactive() {
        locationManager.removeUpdates(listener)
    }
}
