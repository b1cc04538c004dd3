/*
 * Closed set of the three delay states a trip's timing can show.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

sealed class TripUiDelay {
    object Delay : TripUiDelay()
    object Early : TripUiDelay()
    object NoDelay : TripUiDelay()
}
