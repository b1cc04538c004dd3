package com.cynenix.mobility.defaultlocation

/**
 * One corner of the flavor's default map bounds, given as the plain floats of its dimen resources
 * and read as the map layer's degrees.
 */
class ConfigLocation(latitude: Float, longitude: Float) {
    val latitude: Double = latitude.toDouble()
    val longitude: Double = longitude.toDouble()
}
