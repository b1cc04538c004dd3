/*
 * Camera state whose tilt and bearing stay private; only target and zoom are public.
 */
package com.cynenix.mapabstraction

data class CameraPosition(
    val target: LatLng,
    val zoom: Float,
    private val tilt: Float,
    private val bearing: Float
)
