package com.cynenix.search.map

import com.cynenix.data.Location

/**
 * A geographical map area defined by a [location] which is the center of the area,
 * and a [radius].
 */
data class MapArea(
    val location: Location,
    val radius: Double
)
