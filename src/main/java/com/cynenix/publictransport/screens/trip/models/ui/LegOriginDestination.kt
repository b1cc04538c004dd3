/*
 * Shared contract for UI models exposing a leg's origin and destination info.
 */
package com.cynenix.publictransport.screens.trip.models.ui

interface LegOriginDestination {
    val origin: UILegOriginDestinationInfo
    val destinationInfo: UILegOriginDestinationInfo
}
