/*
 * Retrofit interface for the scooter sharing endpoints, created by provideInterface in the
 * injection module with the error interceptor attached. trips is the one call that returns an
 * RxJava Single and has no @Authenticated marker; the rest are suspend functions. Every method
 * returns a Retrofit Response, so callers read the HTTP status and body themselves.
 */
package com.cynenix.scootersharing.io

import com.cynenix.scootersharing.io.model.request.RentalRequest
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.scootersharing.io.model.response.PrerequisiteResponse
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

interface ScooterSharingService {
	/**
	 * This call sends the correlation id as a header and passes the provider and both coordinates
	 * as plain query strings.
	 */
	@GET("navigation/v2/search/trips")
	fun trips(
		@Header("correlation-id") correlationId : String,
		@Query("sharedMobilityProviders") providerId : String,
		@Query("origin") originLatLng : String,
		@Query("destination") destinationLatLng : String
	) : Single<Response<MspTripResponse>>

    /**
     * Both prerequisites and termsAndConditions return PrerequisiteResponse, but they use
     * different paths and name the vehicle query parameter differently: vehicleId here, vehicle
     * below.
     */
    @Authenticated
    @GET("sharing/booking/public/v1/providers/{providerId}/prerequisites")
    suspend fun prerequisites(
		@Path("providerId") providerId : String,
		@Query("vehicleId") vehicleId : String
    ) : Response<PrerequisiteResponse>

    @Authenticated
    @GET("sharing/{providerId}/public/v1/prerequisites")
    suspend fun termsAndConditions(
        @Path("providerId") providerId: String,
        @Query("vehicle") vehicleId : String
    ) : Response<PrerequisiteResponse>

    @Authenticated
    @POST("sharing/{providerId}/public/v1/bookings")
    suspend fun startRental(
        @Path("providerId") providerId: String,
        @Body rentalRequest : RentalRequest
    ) : Response<BookingResponse>

    /**
     * The booking id goes in the path, and this POST carries no request body.
     */
    @Authenticated
    @POST("sharing/{providerId}/public/v1/bookings/{id}/finish")
    suspend fun finishRental(
        @Path("providerId") providerId: String,
        @Path("id") bookingId : String,
    ) : Response<BookingResponse>
}
