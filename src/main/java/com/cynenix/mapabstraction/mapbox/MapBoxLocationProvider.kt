/*
 * Adapts a LocationSource to Mapbox's LocationProvider by forwarding each location to every
 * registered consumer as a point and a bearing, plus an accuracy radius for LocationConsumer2. The
 * source listener stays attached only while at least one consumer is registered, and it moves to
 * the new source when setLocationSource swaps it.
 */
package com.cynenix.mapabstraction.mapbox

import android.location.Location
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer2
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.cynenix.mapabstraction.LocationSource
import java.util.concurrent.CopyOnWriteArraySet

internal class MapBoxLocationProvider : LocationProvider {
    private var currentLocationSource: LocationSource? = null
    private val locationConsumers: CopyOnWriteArraySet<LocationConsumer> =
        CopyOnWriteArraySet()
    private val listener: (location: Location) -> Unit = {
        notifyLocationUpdates(it)
    }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        // Checked before adding, so only the first consumer attaches the listener; registering an
        // existing consumer again is ignored by the set.
        if (locationConsumers.isEmpty()) {
            currentLocationSource?.addListener(listener)
        }
        locationConsumers.add(locationConsumer)
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.remove(locationConsumer)
        if (locationConsumers.isEmpty()) {
            currentLocationSource?.removeListener(listener)
        }
    }

    fun notifyLocationUpdates(location: Location) {
        // Iterates a copy-on-write snapshot, so consumers added or removed during delivery don't
        // disturb the loop.
        locationConsumers.forEach { consumer ->
            val locationMapBox = Point.fromLngLat(
                location.longitude,
                location.latitude
            )
            consumer.onLocationUpdated(locationMapBox)
            consumer.onBearingUpdated(
                location.bearing.toDouble()
            )
            if (consumer is LocationConsumer2) {
                consumer.onAccuracyRadiusUpdated(location.accuracy.toDouble())
            }
        }
    }

    fun setLocationSource(locationSource: LocationSource) {
        // Detaches from the old source before switching, so updates stop arriving from it once the
        // new source takes over.
        currentLocationSource?.removeListener(listener)
        if (locationConsumers.isNotEmpty()) {
            locationSource.addListener(listener)
        }
        this.currentLocationSource = locationSource
    }
}
