package com.cynenix.search

import com.cynenix.data.Location
import com.cynenix.search.model.PlacesResponse
import io.reactivex.Single

/**
 * The contract for accessing SearchSdk endpoints.
 */
interface SearchSdk {

    /**
     * Returns places based on search query.
     *
     * @param query The primary search string used to look up a startLocation or a endLocation.
     * @param location The center geolocation for centering the search around
     * @return [PlacesResponse] from the backend
     */
    fun getPlaces(query: String, location: Location?): Single<PlacesResponse>

    /**
     * Returns places based on search query. This method is same as [getPlaces] above,
     * although query returns station types only.
     *
     * @param query The primary search string used to look up startLocation or a endLocation.
     * @param location The center geolocation for centering the search around
     * @return filtered [PlacesResponse] from the backend
     * */
    suspend fun getStations(query: String, location: Location?): PlacesResponse
}
