package com.cynenix.mapabstraction

import android.content.Context
import android.location.Location
import com.cynenix.mapabstraction.location.LocationSourceFactory

/**
 * Reports the device location to its listeners while it has any.
 */
interface LocationSource {

    /**
     * The newest location reported, null before the first one.
     */
    val lastLocation: Location?

    fun addListener(listener: (location: Location) -> Unit)

    fun removeListener(listener: (location: Location) -> Unit)

    fun isLocationEnabled(): Boolean

    companion object {
        /**
         * The source the device offers, with its default priority, interval and displacement.
         */
        @JvmStatic
        operator fun get(context: Context): LocationSource =
            LocationSourceFactory.get(context, null, null, null)
    }
}
