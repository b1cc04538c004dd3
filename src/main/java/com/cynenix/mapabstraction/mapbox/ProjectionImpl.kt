/*
 * Exposes the Mapbox camera's visible region as an abstract BoundingBox.
 */
package com.cynenix.mapabstraction.mapbox

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.toCameraOptions
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.Projection

internal class ProjectionImpl(private val map: MapboxMap) : Projection {
  /**
   * Recomputes the visible bounds from the live camera state on every read, without caching.
   */
  override val boundingBox: BoundingBox
    get() = map.coordinateBoundsForCamera(map.cameraState.toCameraOptions()).toBoundingBox()
}
