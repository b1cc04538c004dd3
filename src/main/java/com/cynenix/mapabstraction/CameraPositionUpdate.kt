package com.cynenix.mapabstraction

/**
 * Helps update the [CameraPosition] of the map
 */
data class CameraPositionUpdate(
    val target: LatLng? = null,
    val zoom: Float? = null,
    val tilt: Float? = null,
    val bearing: Float? = null
) : CameraUpdate()
