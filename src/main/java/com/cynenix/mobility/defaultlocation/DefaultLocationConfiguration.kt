/*
 * Supplies default map bounds from two configured corner locations, each converted to a LatLng.
 */
package com.cynenix.mobility.defaultlocation

import com.cynenix.location.DefaultLocationProvider
import com.cynenix.mapabstraction.BoundingBox

data class DefaultLocationConfiguration(
    private val northEast: ConfigLocation,
    private val southWest: ConfigLocation
) : DefaultLocationProvider {
    /**
     * Rebuilt from the corners on every read rather than cached.
     */
    override val defaultBounds: BoundingBox
        get() = BoundingBox.of(northEast.toLatLng(), southWest.toLatLng())
}
