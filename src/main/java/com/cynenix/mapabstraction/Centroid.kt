/*
 * Computes the arithmetic mean of the latitudes and longitudes in a point list.
 */
package com.cynenix.mapabstraction

public fun List<LatLng>.centroid(): LatLng {
    // Fewer than two points throws IllegalArgumentException; for example (0,0) and (10,20) give
    // (5,10).
    require(count() >= 2) {
        "LatLng list must have a minimum of 2 items. " +
        "Current item count is ${count()}"
    }

    var accumulatedLatitude = 0.0
    var accumulatedLongitude = 0.0
    forEach {
        accumulatedLatitude += it.latitude
        accumulatedLongitude += it.longitude
    }

    return LatLng(
        accumulatedLatitude / count(),
        accumulatedLongitude / count()
    )
}
