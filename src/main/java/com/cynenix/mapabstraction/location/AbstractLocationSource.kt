package com.cynenix.mapabstraction.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.cynenix.mapabstraction.LocationSource

/**
 * Keeps the listeners and the last location; updates are requested in [onActive] when the first
 * listener is added and stopped in [onInactive] when the last one is removed. A listener added once
 * a location is known gets it at once.
 */
abstract class AbstractLocationSource(context: Context) : LocationSource {

    protected val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listeners = mutableListOf<(Location) -> Unit>()

    override var lastLocation: Location? = null
        protected set

    override fun addListener(listener: (location: Location) -> Unit) {
        val last = lastLocation
        listeners += listener
        if (listeners.size == 1) onActive()
        last?.let(listener)
    }

    override fun removeListener(listener: (location: Location) -> Unit) {
        if (listeners.remove(listener) && listeners.isEmpty()) onInactive()
    }

    override fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)

    protected abstract fun onActive()

    protected abstract fun onInactive()

    protected fun dispatch(location: Location?) {
        location ?: return
        lastLocation = location
        listeners.toList().forEach { it(location) }
    }

    /**
     * Dispatches a cached location only while no fresh one has arrived.
     */
    protected fun dispatchLast(location: Location?) {
        if (lastLocation == null) dispatch(location)
    }
}
