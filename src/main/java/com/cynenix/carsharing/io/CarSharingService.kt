package com.cynenix.carsharing.io

import com.cynenix.carsharing.io.model.request.LvcRequest
import com.cynenix.carsharing.io.model.request.RentalRequest
import com.cynenix.carsharing.io.model.request.ReservationRequest
import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.carsharing.io.model.response.PrerequisiteResponse
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import com.cynenix.user.credentials.Authenticated

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CarSharingService {

    /**
     * Returns a Single rather than suspending, unlike every other endpoint here; it also sends no
     * authentication annotation.
     */
    @GET("navigation/v2/search/trips")
    fun trips(
        @Header("correlation-id") correlationId: String,
        @Query("sharedMobilityProviders") providerIds: String,
        @Query("origin") originLatLng: String,
        @Query("destination") destinationLatLng: String
    ): Single<Response<MspTripResponse>>

    /**
     * Endpoint to retrieve if the user has an active [Booking], [Reservation] or [Rental].
     *
     * @param providerId the car sharing provider for the users booking
     * returns a [Response] with an [Booking]. The [Booking] can have a [Rental] or [Reservation]
     * depending on the user's state / or error message
     */
    @GET("sharing/{providerId}/public/v1/bookings/active")
    @Authenticated
    suspend fun activeBooking(
        @Path("providerId") providerId: String,
    ): Response<BookingResponse>

    /**
     * Creates a reservation for the [Vehicle] and user
     *
     * @param providerId the car sharing provider for the users booking
     * @param reservationRequest a manifest for the reservation to create
     * @return [Response] with a [Booking]
     */
    @POST("sharing/{providerId}/public/v1/reservations")
    @Authenticated
    suspend fun reserve(
        @Path("providerId") providerId: String,
        @Body reservationRequest: ReservationRequest,
    ): Response<BookingResponse>

    /**
     * Starts a [Rental] in the form of a [RentalRequest] for the [Vehicle] and user
     *
     * @param providerId the car sharing provider for the users booking
     * @param rentalRequest entity describing the [Rental] to start
     * @return [Response] with a [Booking]
     */
    @POST("sharing/{providerId}/public/v1/rentals")
    @Authenticated
    suspend fun rent(
        @Path("providerId") providerId: String,
        @Body rentalRequest: RentalRequest,
    ): Response<BookingResponse>

    /**
     * Requests the LVC to be shown for the given vehicle
     *
     * @param providerId the car sharing provider for the users booking
     * @param vehicleId the vehicle's unique identifier
     * @param lvcRequest the ride pin
     * @return [Response] with Unit
     */
    @POST("sharing/{providerId}/public/v1/vehicles/{vehicleId}/show-lvc")
    @Authenticated
    suspend fun showLvc(
        @Path("providerId") providerId: String,
        @Path("vehicleId") vehicleId: String,
        @Body lvcRequest: LvcRequest,
    ): Response<Unit>

    /**
     * Ends the given [Rental]
     *
     * @param providerId the car sharing provider for the users booking
     * @param bookingId the booking's unique identifier for the given [Rental]
     * @return [Response] with a [Booking]
     */
    @POST("sharing/{providerId}/public/v1/rentals/{id}/finish")
    @Authenticated
    suspend fun finishRental(
        @Path("providerId") providerId: String,
        @Path("id") bookingId: String,
    ): Response<BookingResponse>

    /**
     * Cancels an ongoing [Reservation]
     *
     * @param providerId the car sharing provider for the users booking
     * @param reservationId the booking's unique identifier for the given [Reservation]
     * @return [Response] with a [Booking]
     */
    @DELETE("sharing/{providerId}/public/v1/reservations/{id}")
    @Authenticated
    suspend fun cancelReservation(
        @Path("providerId") providerId: String,
        @Path("id") reservationId: String,
    ): Response<BookingResponse>

    /**
     * Retrieves the prerequisites that must be accepted by the [User] to
     * interact with a [Vehicle]
     *
     * @param providerId the car sharing provider for the users booking
     * @param vehicleId the vehicle's unique identifier
     * @return [Response] with a [PrerequisiteResponse]
     */
    @GET("sharing/{providerId}/public/v1/prerequisites")
    @Authenticated
    suspend fun termsAndConditions(
        @Path("providerId") providerId: String,
        @Query("vehicle") vehicleId: String?
    ): Response<PrerequisiteResponse>
}
