/*
 * Screen status values: an error with an optional message, or a loading flag.
 */
package com.cynenix.publictransport.screens.trip.detail

sealed class TripDetailsViewDataStatus {
    data class Error(private val message: String?): TripDetailsViewDataStatus()
    data class Loading(val show: Boolean): TripDetailsViewDataStatus()
}
