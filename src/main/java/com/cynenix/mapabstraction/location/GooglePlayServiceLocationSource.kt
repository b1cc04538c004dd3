/*
 * Supplies locations from the Google Play services fused provider to AbstractLocationSource. The
 * constructor turns the optional priority, interval and displacement into one LocationRequest.
 * onActive checks permissions, passes the last known location to dispatchLast, then subscribes cb
 * for updates on the main looper. onInactive unsubscribes that same cb. Each update forwards only
 * the result's last location to dispatch.
 */
package com.cynenix.mapabstraction.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import timber.log.Timber

@SuppressLint("MissingPermission")
class GooglePlayServiceLocationSource(
        private val context: Context,
        priority: Int?,
        interval: Long?,
        displacement: Float?
) : AbstractLocationSource(context) {
    /**
     * Created on first access, so constructing the source does not touch Play services.
     */
    private val locationProvider: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * One instance serves both registration and removal, so removeLocationUpdates in onInactive
     * matches the subscription made in onActive.
     */
    private val cb = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            dispatch(result.lastLocation)
        }
    }

    private val req: LocationRequest

    init {
        req = LocationRequest.create()

        // A null option leaves the request's default in place; displacement and priority below
        // follow the same rule.
        if (interval != null) {
            req.interval = interval
        }

        if (displacement != null) {
            req.smallestDisplacement = displacement
        }

        req.apply {
            if (priority != null) {
                // Maps the numeric level to a request constant, e.g. 2 becomes
                // PRIORITY_BALANCED_POWER_ACCURACY; any value outside 0 to 3 makes construction
                // throw.
                this.priority = when (priority) {
                    0 -> LocationRequest.PRIORITY_NO_POWER
                    1 -> LocationRequest.PRIORITY_LOW_POWER
                    2 -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                    3 -> LocationRequest.PRIORITY_HIGH_ACCURACY
                    else -> throw IllegalArgumentException("Priority $priority is unsupported.")
                }
            }
        }

    }

    override fun onActive() {
        // Runs first, so with neither grant the method throws before any provider call.
        assertLocationPermissions()

        locationProvider.lastLocation
                .addOnSuccessListener(this::dispatchLast)
                .addOnFailureListener {
                    // A failure is only logged; no location is dispatched for it, and the update
                    // request below still goes ahead.
                    Timber.e("Could not obtain last location.")
                }

        // Callbacks arrive on the main looper, so dispatch runs on the main thread.
        locationProvider.requestLocationUpdates(req, cb, Looper.getMainLooper())
                .addOnFailureListener {
                    Timber.e("Could not request location updates.")
                }
    }

    private fun assertLocationPermissions() {
        if (areAllPermissionsDenied(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) {
            throw SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission " + "to perform any location operations.")
        }
    }


    /**
     * Returns true only when every listed permission is PERMISSION_DENIED, e.g. coarse granted
     * with fine denied returns false; with no arguments it returns true.
     */
    private fun areAllPermissionsDenied(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED) return false
        }
        return true
    }

    override fun onInactive() {
        locationProvider.removeLocationUpdates(cb)
    }


}
