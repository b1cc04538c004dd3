package com.cynenix.mapabstraction

import androidx.annotation.FloatRange

/**
 * A geographic position in degrees.
 */
data class LatLng(
    @FloatRange(from = -90.0, to = 90.0) val latitude: Double,
    @FloatRange(from = -180.0, to = 180.0) val longitude: Double
)
