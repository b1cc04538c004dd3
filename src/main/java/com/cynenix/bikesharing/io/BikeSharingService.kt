/*
 * Declares the Retrofit endpoints for the bike-sharing backend: station discovery, trip search,
 * prerequisites, and starting and finishing rentals. Each returns an RxJava Single of the full
 * Retrofit Response, so status and body stay available to the caller. The trips endpoint is the
 * only one without the @Authenticated marker. Instead it sends a correlation-id header supplied by
 * the caller.
 */
package com.cynenix.bikesharing.io

import com.cynenix.bikesharing.io.model.request.FinishRentalRequest
import com.cynenix.bikesharing.io.model.request.RentalRequest
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.bikesharing.io.model.response.PrerequisiteResponse
import com.cynenix.bikesharing.io.model.response.StationsNearbyResponse
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import com.cynenix.user.credentials.Authenticated

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Station lookup sends latitude and longitude as separate numeric query values. Trip search takes
 * origin and destination as strings already formatted by the caller.
 */
interface BikeSharingService {

    /**
     * Returns a list of stations near the supplied latitude and longitude.
     */
    @GET("sharing/discovery/public/v3/integrations/{providerId}/stations/near-by")
    @Authenticated
    fun stationsNearby(@Path("providerId") providerId: String,
                       @Query("latitude") latitude: Double,
                       @Query("longitude") longitude: Double,
                       @Query("search") search: String?): Single<Response<StationsNearbyResponse>>

    /**
     * Returns a list trips associated with a search request.
     */
    @GET("navigation/v2/search/trips")
    fun trips(@Header("correlation-id") correlationId: String,
             @Query("sharedMobilityProviders") providerId: String,
             @Query("origin") originLatLng: String,
             @Query("destination") destinationLatLng: String): Single<Response<MspTripResponse>>

    @GET("sharing/{providerId}/public/v1/prerequisites")
    @Authenticated
    fun termsAndConditions(@Path("providerId") providerId: String,
                           @Query("vehicle") vehicleId: String?): Single<Response<PrerequisiteResponse>>

    /**
     * The RentalRequest body is serialized as given, including whatever identifier the caller put
     * in it.
     */
    @POST("sharing/{providerId}/public/v1/rentals")
    @Authenticated
    fun startRental(@Path("providerId") providerId : String,
                    @Body rentalRequest: RentalRequest): Single<Response<BookingResponse>>

    /**
     * The {vehicleId} path segment is filled from the bookingId argument.
     * BikeSharingBookingInteractor passes its rentalId here.
     */
    @POST("sharing/{providerId}/public/v1/rentals/{vehicleId}/finish")
    @Authenticated
    fun finishRental(@Path("providerId") providerId : String,
                     @Path("vehicleId") bookingId: String,
                     @Body finishRentalRequest: FinishRentalRequest): Single<Response<BookingResponse>>

}
