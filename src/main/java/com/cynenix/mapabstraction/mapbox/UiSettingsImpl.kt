/*
 * Applies gesture toggles to the Mapbox gestures plugin through the abstract UiSettings interface,
 * starting with every supported gesture on.
 */
package com.cynenix.mapabstraction.mapbox

import com.mapbox.maps.MapboxMap
import com.cynenix.mapabstraction.UiSettings

internal class UiSettingsImpl(private val mapboxMap: MapboxMap) : UiSettings {
  init {
    // Enable all gestures by default
    setAllGesturesEnabled(true)
  }

  /**
   * Toggles pan, zoom and rotation gestures and their deceleration together, while pitch is set
   * false whatever enabled is.
   */
  fun setAllGesturesEnabled(enabled: Boolean) {
    mapboxMap.gesturesPlugin {
      updateSettings {
        rotateEnabled = enabled
        rotateDecelerationEnabled = enabled
        scrollEnabled = enabled
        scrollDecelerationEnabled = enabled
        simultaneousRotateAndPinchToZoomEnabled = enabled
        pitchEnabled = false
        pinchToZoomEnabled = enabled
        doubleTapToZoomInEnabled = enabled
        doubleTouchToZoomOutEnabled = enabled
        quickZoomEnabled = enabled
        pinchToZoomDecelerationEnabled = enabled
      }
    }
  }

  /**
   * Changes only rotation and its deceleration, so a later setAllGesturesEnabled call overrides
   * it.
   */
  override fun setRotateGesturesEnabled(enabled: Boolean) {
    mapboxMap.gesturesPlugin {
      updateSettings {
        rotateEnabled = enabled
        rotateDecelerationEnabled = enabled
      }
    }
  }
}
