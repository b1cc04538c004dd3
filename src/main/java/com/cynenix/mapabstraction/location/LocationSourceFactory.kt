/*
 * Picks the location source at runtime. The Play services source is used when its location classes
 * load and Play services reports SUCCESS; otherwise AndroidLocationSource is used. Both get the
 * same options, and the chosen class name is logged.
 */
package com.cynenix.mapabstraction.location

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.cynenix.mapabstraction.LocationSource

import timber.log.Timber

object LocationSourceFactory {
    fun get(context: Context, priority: Int?, interval: Long?, displacement: Float?): LocationSource =
            if (try {
                        // Touching the API fails when the Play Services location classes are missing.
                        LocationServices.API
                        (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
                    } catch (ignore: ClassNotFoundException) {
                        // A missing class means the Play services location library is absent at
                        // runtime, so the platform source is chosen instead of crashing.
                        false
                    } catch (ignore: NoClassDefFoundError) {
                        false
                    }) {
                GooglePlayServiceLocationSource(context, priority, interval, displacement)
            } else {
                // Also reached when Play services is installed but reports any result other than
                // SUCCESS, such as missing or outdated.
                AndroidLocationSource(context, priority, interval, displacement)
            }.also {
                Timber.i("Using ${it.javaClass.name} locations.")
            }
}
