/*
 * Declares Retrofit GET endpoints for place search, reverse geocoding, station search and walking
 * trips, in coroutine and RxJava forms.
 */
package com.cynenix.search

import com.cynenix.data.Place
import com.cynenix.search.model.PlacesResponse
import com.cynenix.search.model.Walk
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Search API contract which is consumed by the SearchSdk
 */
interface SearchService {

    /**
     * Returns the raw Response so callers can read headers and status; a null location omits that
     * query parameter.
     */
    @GET("spam/v1/places")
    fun getPlaces(
        @Query("query") query: String,
        @Query("location") location: String?
    ): Single<Response<PlacesResponse>>


    /**
     * Reverse geocoding has this suspend form and an Rx form below.
     */
    @GET("spam/v1/reverse-geocode")
    suspend fun getPlaces(
        @Query("location") location: String
    ): Place

    @GET("spam/v1/reverse-geocode")
    fun getPlacesRx(
        @Query("location") location: String
    ): Single<Place>


    /**
     * The fixed types=stop parameter limits results to stops.
     */
    @GET("spam/v1/places?types=stop")
    suspend fun getStations(
        @Query("query") query: String,
        @Query("location") location: String?
    ): Response<PlacesResponse>

    @GET("search/v2/walk")
    fun getWalkingTrip(
        @Query("origin") origin: String,
        @Query("destination") destination: String
    ): Single<Walk>
}
