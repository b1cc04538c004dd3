/*
 * Holds route counts per mode from one search, each defaulting to zero, for search results
 * tracking.
 */
package com.meltarel.publictransport.tracking

data class RequestResults(
    val totalRoutesCount: Int = 0,
    val routesCountPublicTransport: Int = 0,
    val routesCountParkAndRide: Int = 0,
    val routesCountRideHailing: Int = 0,
    val routesCountBikeSharing: Int = 0,
    val routesCountCarSharing: Int = 0,
    val routesCountWalking: Int = 0
)
