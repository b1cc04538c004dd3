/*
 * Suspending lookup of the discovery walking-polyline maximum distance, which may be absent.
 */
package com.tallevex.aroundme.usecases

interface IzanamiAroundMeUseCase {
    suspend fun getDiscoveryMaxDistanceWalkingPolyline(): Int?
}
