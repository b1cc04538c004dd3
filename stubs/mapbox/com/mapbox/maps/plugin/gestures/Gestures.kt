// Stands in for the Mapbox Maps SDK gestures plugin: settings and listeners are recorded.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

class GesturesSettings {
    var rotateEnabled = true
    var rotateDecelerationEnabled = true
    var scrollEnabled = true
    var scrollDecelerationEnabled = true
    var simultaneousRotateAndPinchToZoomEnabled = true
    var pitchEnabled = true
    var pinchToZoomEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    var quickZoomEnabled = true
    var pinchToZoomDecelerationEnabled = true
}

class GesturesPlugin {
    val settings = GesturesSettings()

    /**
     * Only changes the stored settings, whereas the SDK's plugin also applies each change to its
     * gesture handling.
     */
    fun updateSettings(block: GesturesSettings.() -> Unit) = settings.block()
}

fun MapboxMap.addOnMapClickListener(listener: (Point) -> Boolean) {
    mapClickListeners += listener
}

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) {
    moveListeners += listener
}

fun MapboxMap.removeOnMoveListener(listener: OnMoveListener) {
    moveListeners -= listener
}
