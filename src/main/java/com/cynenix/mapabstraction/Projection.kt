package com.cynenix.mapabstraction

/**
 * Converts between the map's view and geographic coordinates.
 */
interface Projection {

    /**
     * The geographic area that is currently visible.
     */
    val boundingBox: BoundingBox
}
