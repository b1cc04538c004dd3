/*
 * Latitude/longitude rectangle stored as four private edges. Callers read it through the corner
 * and centre LatLngs and test points with an inclusive contains.
 */
package com.cynenix.mapabstraction

import androidx.annotation.FloatRange

/**
 * FloatRange is only a lint hint; neither constructor nor of checks the ranges at runtime.
 */
data class BoundingBox(
    @FloatRange(from = -180.0, to = 180.0) private val west: Double,
    @FloatRange(from = -90.0, to = 90.0) private val south: Double,
    @FloatRange(from = -180.0, to = 180.0) private val east: Double,
    @FloatRange(from = -90.0, to = 90.0) private val north: Double
) {
    companion object {
        /**
         * An empty collection falls back to the whole globe, -180,-90 to 180,90; points at lat 10
         * lng 20 and lat 30 lng 5 give west 5, south 10, east 20, north 30.
         */
        fun of(latLngCollection: Iterable<LatLng>): BoundingBox {
            val lats = latLngCollection.map { it.latitude }
            val lngs = latLngCollection.map { it.longitude }
            return BoundingBox(
                (lngs.minOrNull() ?: -180.0),
                (lats.minOrNull() ?: -90.0),
                (lngs.maxOrNull() ?: 180.0),
                (lats.maxOrNull() ?: 90.0)
            )
        }

        fun of(vararg latLng: LatLng): BoundingBox = of(latLng.toList())
    }

    /**
     * Takes northEast first, then southWest.
     */
    constructor(northEast: LatLng, southWest: LatLng) : this(
        west = southWest.longitude,
        south = southWest.latitude,
        east = northEast.longitude,
        north = northEast.latitude
    )

    val northEast get() = LatLng(north, east)
    val northWest get() = LatLng(north, west)
    val southWest get() = LatLng(south, west)
    val southEast get() = LatLng(south, east)

    val center get() = LatLng((north + south) / 2, (east + west) / 2)

    /**
     * Both edges are inclusive, so a point exactly on the north edge is contained.
     */
    fun contains(point: LatLng): Boolean {
        return (south <= point.latitude && point.latitude <= north) &&
                (west <= point.longitude && point.longitude <= east)
    }
}
