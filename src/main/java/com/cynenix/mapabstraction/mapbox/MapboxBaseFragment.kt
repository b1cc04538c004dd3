/*
 * Base fragment for map screens that stores the MapController once ready and centres the camera on
 * the user. Subclasses supply the map view and controller storage and must call onMapReady, which
 * runs queued callbacks once and clears them. onDestroyView drops callbacks and controller before
 * destroying the map view.
 */
package com.cynenix.mapabstraction.mapbox

import android.location.Location
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.onNextLocation
import com.cynenix.mapabstraction.toLatLng

abstract class MapboxBaseFragment(@LayoutRes resId: Int) : Fragment(resId) {
  protected abstract val mapView: com.cynenix.mapabstraction.MapView
  protected abstract var map: MapController?
  val mapReadyCallbacks: MutableList<(MapController) -> Unit> = mutableListOf()

  /**
   * Lazy because requireContext needs the fragment attached.
   */
  protected val locationSource by lazy { LocationSource[requireContext()] }

  abstract fun moveCameraToDefaultBounds(animate: Boolean)

  @CallSuper
  open fun onMapReady(mapController: MapController) {
    map = mapController
    map?.uiSettings?.setRotateGesturesEnabled(false)

    // Iterates a snapshot so a callback touching the list does not break iteration.
    mapReadyCallbacks.toList().forEach { it(mapController) }
    mapReadyCallbacks.clear()
  }

  protected fun zoomToUserLocation(animated: Boolean) {
    val currentLocation = locationSource.lastLocation
    // Wait for the next location if none is cached
    if (currentLocation == null) {
      // Shows default bounds while the first fix is awaited.
      moveCameraToDefaultBounds(animated)
      locationSource.onNextLocation { newLocation -> moveToUserLocation(newLocation, animated) }
    } else {
      moveToUserLocation(currentLocation, animated)
    }
  }

  private fun moveToUserLocation(location: Location, animated: Boolean) {
    // If the zoom level was already bigger, leave it the same
    val currentZoom = (map?.cameraPosition?.zoom ?: 17f).coerceIn(17f, 19f)
    // With map null both branches do nothing.
    if (animated) {
      map?.animateCamera(CameraUpdate.Factory.cameraPosition(location.toLatLng(), currentZoom))
    } else {
      map?.moveCamera(CameraUpdate.Factory.cameraPosition(location.toLatLng(), currentZoom))
    }
  }

  @CallSuper
  override fun onDestroyView() {
    mapReadyCallbacks.clear()
    map = null
    mapView.onDestroy()
    super.onDestroyView()
  }

  companion object
}
