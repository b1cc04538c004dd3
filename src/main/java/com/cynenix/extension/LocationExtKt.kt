/*
 * Computes the great-circle distance between two locations with the haversine formula.
 */
@file:JvmName("LocationExtKt")

package com.cynenix.extension

import com.cynenix.data.Location
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * calculates the distance in meters to the given [anotherLocation] using the haversine formula.
 */
fun Location.haversineDistanceInMeter(anotherLocation: Location): Double {
    val currentLatInRadians = Math.toRadians(latitude)
    val anotherLatInRadians = Math.toRadians(anotherLocation.latitude)

    val latDiffInRadians = Math.toRadians(anotherLocation.latitude - latitude)
    val lngDiffInRadians = Math.toRadians(anotherLocation.longitude - longitude)

    // a is the haversine term: the squared sine of half the latitude gap plus the cosine-weighted
    // squared sine of half the longitude gap.
    val a = Math.sin(latDiffInRadians / 2).pow(2) +
            Math.cos(currentLatInRadians) * Math.cos(anotherLatInRadians) *
            Math.sin(lngDiffInRadians / 2).pow(2)

    val squaredA = sqrt(a)
    val squaredReversedA = sqrt(1 - a)
    // The atan2 of sqrt(a) and sqrt(1 - a), doubled, is the central angle in radians; 6372800 then
    // scales it to the returned meters.
    val arcTangent = Math.atan2(squaredA, squaredReversedA) * 2
    return 6372800 * arcTangent
}
