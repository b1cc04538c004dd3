// Stands in for the Mapbox Maps SDK location component: it keeps the last location, bearing and
// accuracy its provider reports while enabled; no puck is drawn.
package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D

/**
 * Each update here carries one value and no animator options, while the SDK's consumer takes a
 * vararg of values to animate through plus options.
 */
interface LocationConsumer {
    fun onLocationUpdated(location: Point)
    fun onBearingUpdated(bearing: Double)
}

interface LocationConsumer2 : LocationConsumer {
    fun onAccuracyRadiusUpdated(radius: Double)
}

interface LocationProvider {
    fun registerLocationConsumer(locationConsumer: LocationConsumer)
    fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}

class LocationComponentSettings {
    var enabled = false
    var pulsingEnabled = false
    var showAccuracyRing = false
}

class LocationComponentPlugin : LocationConsumer2 {
    private val settings = LocationComponentSettings()
    private var provider: LocationProvider? = null
    var locationPuck: LocationPuck2D? = null
    /**
     * The SDK's plugin exposes no such last location. Here it is the last point a registered
     * provider reported, and it stays null until the first report.
     */
    var location: Point? = null
        private set
    var bearing: Double? = null
        private set
    var accuracyRadius: Double? = null
        private set

    var enabled: Boolean
        get() = settings.enabled
        set(value) = updateSettings { enabled = value }

    val showAccuracyRing get() = settings.showAccuracyRing

    fun setLocationProvider(provider: LocationProvider) {
        if (settings.enabled) this.provider?.unRegisterLocationConsumer(this)
        this.provider = provider
        if (settings.enabled) provider.registerLocationConsumer(this)
    }

    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        val wasEnabled = settings.enabled
        settings.block()
        if (settings.enabled != wasEnabled) {
            if (settings.enabled) provider?.registerLocationConsumer(this) else provider?.unRegisterLocationConsumer(this)
        }
    }

    fun updateSettings2(block: LocationComponentSettings.() -> Unit) = settings.block()

    override fun onLocationUpdated(location: Point) {
        this.location = location
    }

    override fun onBearingUpdated(bearing: Double) {
        this.bearing = bearing
    }

    override fun onAccuracyRadiusUpdated(radius: Double) {
        accuracyRadius = radius
    }
}

val MapView.location: LocationComponentPlugin get() = locationPlugin

val MapView.location2: LocationComponentPlugin get() = locationPlugin

fun LocationComponentPlugin.createDefault2DPuck(context: Context, withBearing: Boolean = false) =
    LocationPuck2D(context, withBearing)
