/*
 * Declares the Retrofit endpoints for the around-me feature: stops within a bounding box, nearby
 * stops, a station's departures, a journey's details and a walking route. The suspend methods
 * return parsed bodies directly, and the rest return RxJava Single values.
 */
package com.tallevex.aroundme.io

import com.cynenix.data.Location
import com.tallevex.aroundme.models.StopDepartures
import com.tallevex.aroundme.models.StopsResponse
import com.tallevex.aroundme.models.Walk
import com.tallevex.aroundme.screens.departuredetails.DepartureDetails
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PublicTransportAroundMeService {

    @GET("spam/v1/stops")
    suspend fun getStops(
        @Query("ne") northEast: String,
        @Query("sw") southWest: String,
        @Query("zoomLevel") zoomLevel: Int?,
        @Query("includedVehicles") includedVehicles: String?
    ): StopsResponse

    @GET("spam/v1/stops/nearby")
    fun getNearbyStops(
        @Query("location") location: String
    ): Single<Any>


    @GET("/sharing/transit/v1/departures")
    suspend fun fetchStopDepartures(
        @Query("stationId") id: String,
        @Query("includedVehicles") types: String?
    ): StopDepartures

    /**
     * A path starting with a slash resolves against the host root and ignores any path in the base
     * URL, unlike the relative spam paths.
     */
    @GET("/sharing/transit/v1/journeys/{journeyId}")
    fun getJourneys(
        @Path("journeyId") journeyId: String,
        @Query("stopId") stopId: String?
    ): Single<DepartureDetails>


    @GET("spam/v1/walk")
    fun getWalk(
        @Query("origin") origin: Location,
        @Query("destination") destination: Location
    ): Single<Walk>
}
