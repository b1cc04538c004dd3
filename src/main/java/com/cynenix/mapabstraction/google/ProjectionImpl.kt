/*
 * Reports the map's visible area as a BoundingBox, read again from the Google projection on every
 * access, so it follows camera moves.
 */
package com.cynenix.mapabstraction.google

import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.Projection
import com.google.android.gms.maps.GoogleMap

internal class ProjectionImpl(private val map: GoogleMap) : Projection {
    override val boundingBox: BoundingBox
        get() = map.projection.visibleRegion.latLngBounds.fromReal()
}
