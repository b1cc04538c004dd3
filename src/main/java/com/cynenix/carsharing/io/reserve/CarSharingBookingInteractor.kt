/*
 * Sends car-sharing reservation, rental, cancellation, active-booking, unlock-code, terms and
 * trip-search requests to CarSharingService and keeps the locally stored booking in step with the
 * server's answers. Every service call goes through handleUnexpectedError with the application,
 * and reserve, rent and trips are also wrapped in retryUpToThreeTimesOnConnectionProblems. Storage
 * is the shared state: successful booking bodies are saved, and not-found answers during cancel or
 * active-booking lookups clear it through handle404Booking.
 */
package com.cynenix.carsharing.io.reserve

import android.app.Application

import androidx.annotation.RestrictTo

import com.cynenix.carsharing.R
import com.cynenix.carsharing.io.CarSharingService
import javax.inject.Inject
import com.cynenix.carsharing.io.model.request.LvcRequest
import com.cynenix.carsharing.io.model.request.RentalRequest
import com.cynenix.carsharing.io.model.request.ReservationRequest
import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.carsharing.io.model.response.PrerequisiteResponse
import com.cynenix.carsharing.io.persistance.Storage
import com.cynenix.data.Place
import com.cynenix.msp.utils.handleUnexpectedError
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.MspTripResponse

import io.reactivex.Single

import java.util.UUID

import retrofit2.Response

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CarSharingBookingInteractor @Inject constructor(
    private val carSharingService: CarSharingService,
    private val storage: Storage,
    private val application: Application
) : BookingInteractor {

    /**
     * Validates coordinates before any network call, so a vehicle with no geoCoordinate, or with a
     * null latitude or longitude, fails with IllegalArgumentException and nothing is sent.
     */
    override suspend fun reserveCar(detailVehicleModel: DetailVehicleModel): Response<BookingResponse> {
        val geoCoordinate = detailVehicleModel.geoCoordinate
        if (geoCoordinate?.latitude == null || geoCoordinate.longitude == null) {
            throw IllegalArgumentException("Trying to reserve a car without geoCoordinates")
        }

        // Only successful reservations are stored. Failed responses are returned untouched.
        return retryUpToThreeTimesOnConnectionProblems {
            handleUnexpectedError(
                carSharingService.reserve(
                    providerId = requireNotNull(detailVehicleModel.integrationId),
                    reservationRequest = ReservationRequest(
                        latitude = requireNotNull(geoCoordinate?.latitude).toDouble(),
                        longitude = requireNotNull(geoCoordinate?.longitude).toDouble(),
                        vehicleId = requireNotNull(detailVehicleModel.id)
                    )
                ),
                application
            )
        }.also {
            // A successful response with a null body makes requireNotNull throw after the server
            // has already accepted the reservation.
            if (it.isSuccessful) {
                storage.saveBooking(requireNotNull(it.body()))
            }
        }
    }

    /**
     * A successful cancel saves the returned booking, a 404 gives NoBooking and clears storage,
     * and any other failure is thrown.
     */
    override suspend fun cancelReservation(providerId: String, reservationId: String): BookingInteractor.BookingServerResponseOptional {
        return handle404Booking {
            handleUnexpectedError(
                response = carSharingService.cancelReservation(providerId = providerId, reservationId = reservationId),
                application
            )
        }
    }

    /**
     * A missing booking on the server comes back as NoBooking rather than as an error, and the
     * stored booking is then cleared.
     */
    override suspend fun activeBooking(providerId: String): BookingInteractor.BookingServerResponseOptional {
        return handle404Booking {
            handleUnexpectedError(
                response = carSharingService.activeBooking(providerId),
                application
            )
        }
    }

    override suspend fun showLvc(detailVehicleModel: DetailVehicleModel, pin: String): Response<Unit> {

        // Unlike the other booking calls, the raw response is returned with no retry and no
        // handleUnexpectedError, and a non-numeric pin throws NumberFormatException before the
        // request is built.
        return carSharingService.showLvc(
            providerId = requireNotNull(detailVehicleModel.integrationId),
            vehicleId = detailVehicleModel.id ?: "",
            lvcRequest = LvcRequest(pin.toInt())
        )
    }

    override suspend fun rentCar(
        detailVehicleModel: DetailVehicleModel,
        lvc: String,
        pin: String,
        paymentProfileId: String
    ): Response<BookingResponse> {

        // The retry id is generated once before the block, so every run of it sends the same id.
        // A non-numeric pin throws NumberFormatException before the request is sent.
        val retryId = UUID.randomUUID().toString()
        return retryUpToThreeTimesOnConnectionProblems {
            handleUnexpectedError(
                carSharingService.rent(
                    providerId = requireNotNull(detailVehicleModel.integrationId),
                    rentalRequest = RentalRequest(
                        retryId = retryId,
                        vehicleId = requireNotNull(detailVehicleModel.id),
                        lvc = lvc,
                        pin = pin.toInt(),
                        paymentProfileId = paymentProfileId
                    )
                ),
                application
            )
        }.also {
            // The same rule as for reservations applies: only a successful rental with a body is
            // stored.
            if (it.isSuccessful) {
                storage.saveBooking(requireNotNull(it.body()))
            }
        }
    }

    /**
     * vehicleId may be null and is passed through as given; there is no retry here.
     */
    override suspend fun termsAndConditions(providerId: String, vehicleId: String?): Response<PrerequisiteResponse> {
        val response = carSharingService.termsAndConditions(providerId, vehicleId)
        return handleUnexpectedError(response, application)
    }

    /**
     * Returns available car sharing trips for destination
     */
    override fun trips(providerIds: String, origin: Place, destination: Place): Single<Response<MspTripResponse>> {
        val originLocationString = origin.location.toString()
        val destinationLocationString = destination.location.toString()
        // The correlation id is generated once per trips call and fixed into the request that is
        // handed to the retry helper.
        val asyncId = UUID.randomUUID().toString()
        return retryUpToThreeTimesOnConnectionProblems(
            handleUnexpectedError(carSharingService.trips(
                correlationId = asyncId,
                providerIds = providerIds,
                originLatLng = originLocationString,
                destinationLatLng = destinationLocationString
            ), application)
        )
    }

    /**
     * Maps a booking response to three outcomes: a body is saved and wrapped as Booking, a 404
     * clears storage and gives NoBooking, and anything else is thrown.
     */
    private suspend fun handle404Booking(action: suspend () -> Response<BookingResponse>): BookingInteractor.BookingServerResponseOptional {
        try {
            val response = action()
            return if (response.isSuccessful) {
                BookingInteractor.BookingServerResponseOptional.Booking(
                    requireNotNull(response.body()).also {
                        storage.saveBooking(it)
                    }
                )
            } else if (response.code() == 404) {
                storage.resetBooking()
                BookingInteractor.BookingServerResponseOptional.NoBooking
            } else {
                // The message is the server's error body text, or a fallback string from resources
                // when there is no error body.
                throw CynenixApiException(
                    msg = response.errorBody()?.string()
                        ?: application.getString(R.string.carsharing_handle_not_found_error_no_body),
                    statusCode = 404
                )
            }
        } catch (e: Exception) {
            // Reset storage if we get not found errors
            val isHttp404 = e is CynenixHttpException && e.code == 404
            // The catch also sees the exception thrown just above, so that case only clears
            // storage when its apiError code is NOT_FOUND. Exceptions thrown by the action itself
            // are checked the same way.
            val isApi404 = e is CynenixApiException && e.apiError?.code == "NOT_FOUND"
            if (isHttp404 || isApi404) {
                storage.resetBooking()
            }
            // After the optional reset, the exception is rethrown unchanged, so callers still see
            // the failure.
            throw e
        }
    }
}
