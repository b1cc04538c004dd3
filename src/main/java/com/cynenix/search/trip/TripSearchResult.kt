/*
 * Models what a trip search emits: in progress, success with a duration and optional price, or
 * failure.
 */
package com.cynenix.search.trip

sealed class TripSearchResult {
    object Loading : TripSearchResult()
    data class Success(
        val duration: String,
        val price: String?
    ) : TripSearchResult()

    data class Failure (
        val throwable: Throwable?
    ) : TripSearchResult()
}
