/*
 * Declares a Retrofit endpoint that searches trips between an origin and a destination and
 * delivers the parsed response once, as an RxJava Single.
 */
package com.cynenix.walk.network

import com.cynenix.walk.models.ApiTripsResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Describes the contract between us and the trip API for core trip searches.
 */
interface WalkService {

    /**
     * A call without an explicit correlation id sends a fresh random UUID in the header. Pure
     * walking trips are requested unless turned off. Retrofit leaves null optional parameters out
     * of the query.
     */
    @GET("navigation/v2/search/trips")
    fun getTrips(
        @Header("Correlation-id") correlationId: String = UUID.randomUUID().toString(),
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("departureTime") departureTime: String? = null,
        @Query("arrivalTime") arrivalTime: String? = null,
        @Query("originLabel") originLabel: String? = null,
        @Query("destinationLabel") destinationLabel: String? = null,
        @Query("includePureWalking") includePureWalking: Boolean = true,
        @Query("walkToStationMaxDistanceMeters") walkToStationMaxDistanceMeters: Int? = null
    ): Single<ApiTripsResponse>
}
