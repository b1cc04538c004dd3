/*
 * Retrofit API for public transport trips. Searches and paging requests return RxJava Singles, and
 * trip details use a suspend call. Each request sends a new random UUID in the Correlation-id
 * header unless the caller passes one.
 */
package com.cynenix.publictransport

import com.meltarel.publictransport.model.api.ApiTrip
import com.meltarel.publictransport.model.api.ApiTripsResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.Response
import retrofit2.http.GET

interface PublicTransportService {

    /**
     * Retrofit leaves null query values out of the URL. Kotlin fills in the default car mode,
     * transport modes and bike flag when the caller omits them.
     */
    @GET("navigation/v2/search/trips")
    fun getTrips(
        @retrofit2.http.Header("Correlation-id") correlationId: String = UUID.randomUUID()
            .toString(),
        @retrofit2.http.Query("origin") origin: String?,
        @retrofit2.http.Query("originStationId") originId: String?,
        @retrofit2.http.Query("destinationStationId") destinationId: String?,
        @retrofit2.http.Query("destination") destination: String?,
        @retrofit2.http.Query("departureTime") datetimeDeparture: String?,
        @retrofit2.http.Query("arrivalTime") datetimeArrival: String?,
        @retrofit2.http.Query("originLabel") originName: String?,
        @retrofit2.http.Query("via") viaStationId: String?,
        @retrofit2.http.Query("destinationLabel") destinationName: String?,
        @retrofit2.http.Query("carMode") carMode: String? = "FULL_TRIP",
        @retrofit2.http.Query("publicTransportModes") publicTransportModes: String? = "bus,urban_rail,metro,regional_rail",
        @retrofit2.http.Query("bikeCarriage") requireBikeCarriage: Boolean = false,
        @retrofit2.http.Query("minTransferTimeMinutes") maxTransferTime: Int?,
        @retrofit2.http.Query("maxNumberOfTransfers") maxTransferAmount: Int?
    ): Single<ApiTripsResponse>


    /**
     * Returns the raw Response, so the caller reads the status code itself instead of getting an
     * exception for a non-2xx reply.
     */
    @GET("navigation/v2/search/trips/{routeId}")
    suspend fun getTripDetails(
        @retrofit2.http.Header("Correlation-id") correlationId: String = UUID.randomUUID().toString(),
        @retrofit2.http.Path("routeId") tripId: String?
    ): Response<ApiTrip>


    /**
     * The whole request address comes from `href`; a relative href is resolved against the
     * service's base URL.
     */
    @GET
    fun getEarlierOrLaterTrips(
        @retrofit2.http.Header("Correlation-id") correlationId: String = UUID.randomUUID().toString(),
        @retrofit2.http.Url href: String
    ): Single<ApiTripsResponse>
}
