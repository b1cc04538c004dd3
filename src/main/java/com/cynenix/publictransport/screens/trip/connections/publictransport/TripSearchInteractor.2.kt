package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.meltarel.publictransport.model.api.TripType
import com.cynenix.publictransport.screens.trip.connections.TripResponse
import com.cynenix.publictransport.screens.trip.formatted
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.search.trip.TripSearchResult

/**
 * Maps a trip response to a search result for one trip type. Any response other than Success or
 * Failure throws IllegalArgumentException.
 */
fun TripResponse.toTripSearchResult(tripType: TripType): TripSearchResult {
    return when (this) {
        is TripResponse.Success -> {
            // Prefer a trip of the requested type that has a price
            val trip = trips.find { it.type == tripType && it.fare.price != null }
                ?: trips.find { it.type == tripType }
            // No trip of the requested type, including an empty list, gives a Failure with no
            // throwable.
            if (trip == null) {
                TripSearchResult.Failure(null)
            } else {
                // Price stays null when the chosen trip has no fare price.
                TripSearchResult.Success(
                    duration = trip.formattedDurationText,
                    price = trip.fare.price?.formatted()
                )
            }
        }
        is TripResponse.Failure -> TripSearchResult.Failure(throwable)
        else -> throw IllegalArgumentException("Unexpected trip search result $this")
    }
}

/**
 * Removes only the first character, so "//a" becomes "/a".
 */
private fun String.escapeIfStartsWithSlash(): String {
    return if (startsWith("/")) {
        drop(1)
    } else {
        this
    }
}
