package com.cynenix.location

import com.cynenix.mapabstraction.BoundingBox

/**
 * Supplies an optional bounding box; null means none is available.
 */
interface DefaultLocationProvider {
    val defaultBounds: BoundingBox?
}
