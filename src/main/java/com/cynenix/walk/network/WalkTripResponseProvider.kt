package com.cynenix.walk.network

import com.cynenix.walk.models.TripResponse
import io.reactivex.Observable

/**
 * Source of trip search results.
 */
interface WalkTripResponseProvider {
    /**
     * Emits trip search results as an Observable, so subscribers may receive more than one
     * response.
     */
    fun getTripSearchResult(): Observable<TripResponse>
}
