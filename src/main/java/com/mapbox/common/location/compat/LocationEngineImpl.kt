/*
 * Converts common location samples into Android Location objects and turns a LocationEngineRequest
 * into the key-value settings map that the common location layer takes.
 */
package com.mapbox.common.location.compat

import android.location.Location
import com.mapbox.bindgen.Value
import com.mapbox.common.location.toValue

/**
 * Latitude, longitude and time are always copied. Each nullable field below is set only when
 * present, so absent ones keep the Android Location defaults, and Double values are narrowed to
 * Float.
 */
private fun com.mapbox.common.location.Location.toAndroidLocation() = Location(source).also {
    it.latitude = latitude
    it.longitude = longitude
    it.time = timestamp

    // The monotonic timestamp goes to elapsedRealtimeNanos, while the time field above holds the
    // plain timestamp.
    monotonicTimestamp?.also { nanos ->
        it.elapsedRealtimeNanos = nanos
    }

    altitude?.also { alt ->
        it.altitude = alt
    }

    horizontalAccuracy?.also { acc ->
        it.accuracy = acc.toFloat()
    }

    speed?.also { sp ->
        it.speed = sp.toFloat()
    }

    bearing?.also { b ->
        it.bearing = b.toFloat()
    }

    verticalAccuracy?.also { v ->
        it.verticalAccuracyMeters = v.toFloat()
    }

    speedAccuracy?.also { sp ->
        it.speedAccuracyMetersPerSecond = sp.toFloat()
    }

    bearingAccuracy?.also { b ->
        it.bearingAccuracyDegrees = b.toFloat()
    }
}

private fun List<com.mapbox.common.location.Location>.toAndroidLocations() = this.map { it.toAndroidLocation() }

/**
 * Interval and displacement values pass through unchanged; fastestInterval becomes the minimum
 * interval and maxWaitTime the maximum.
 */
private fun LocationEngineRequest.toCommonSettings() = Value(
    hashMapOf(
        // Priority values: 0 high accuracy, 1 balanced, 2 low power, 3 no power
        "accuracy_category" to when (priority) {
            // Any priority outside 0 to 3 falls back to "medium". For example, 7 is treated like
            // balanced.
            0 -> "high"
            1 -> "medium"
            2 -> "low"
            3 -> "passive"
            else -> "medium"
        }.toValue(),
        "interval" to interval.toValue(),
        "minimum_interval" to fastestInterval.toValue(),
        "maximum_interval" to maxWaitTime.toValue(),
        "minimum_displacement" to displacement.toValue(),
    )
)
