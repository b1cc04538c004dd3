package com.cynenix.geojson

import android.location.Location

/**
 * Computes the distance in meters between the position of the [Point.coordinates] of the [this] and
 * [to].
 *
 * @see [List.distanceTo]
 */
fun Point.distanceTo(to: Point): Float = coordinates.distanceTo(to.coordinates)

/**
 * Computes the distance in meters between the position represented by [this] and [to].
 *
 * @see [distanceBetween]
 */
fun List<Double>.distanceTo(to: List<Double>): Float = FloatArray(1).apply {
    // Location.distanceBetween writes the distance into index 0 and bearings into 1 and 2 only if
    // the array is long enough, so a one-element array yields just the distance.
    distanceBetween(this@distanceTo, to, this)
}.single()

/**
 * Computes the distance in meters between the two positions represented by [from] and [to] and
 * stores the result into [result].
 *
 * @see [distanceBetween]
 */
fun distanceBetween(from: List<Double>, to: List<Double>, result: FloatArray) {
    // GeoJSON positions are longitude first, so index 0 and 1 are unpacked here into the longitude
    // and latitude arguments.
    distanceBetween(from.longitude, from.latitude, to.longitude, to.latitude, result)
}

/**
 * Computes the distance in meters between two points given as latitudes and longitudes and stores
 * the result into [result].
 *
 * @see [Location.distanceBetween]
 */
fun distanceBetween(
    fromLng: Double,
    fromLat: Double,
    toLng: Double,
    toLat: Double,
    result: FloatArray
) = Location.distanceBetween(fromLat, fromLng, toLat, toLng, result)
