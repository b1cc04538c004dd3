/*
 * Implements BookingInteractor by forwarding each call to BikeSharingService. It converts Location
 * and Place values into request parameters and passes every resulting Single through
 * handleUnexpectedError with the Application. Finishing, starting and trip search also go through
 * retryUpToThreeTimesOnConnectionProblems; the station and prerequisite lookups do not. Random
 * UUIDs are created for the rental request and for the trip correlation id.
 */
package com.cynenix.bikesharing.io.booking

import android.app.Application
import android.location.Location

import com.cynenix.bikesharing.io.BikeSharingService
import com.cynenix.bikesharing.io.model.request.FinishRentalLocation
import com.cynenix.bikesharing.io.model.request.FinishRentalRequest
import com.cynenix.bikesharing.io.model.request.RentalRequest
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.bikesharing.io.model.response.PrerequisiteResponse
import com.cynenix.bikesharing.io.model.response.StationsNearbyResponse
import com.cynenix.data.Place
import com.cynenix.msp.utils.handleUnexpectedError
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems
import com.cynenix.sharingmsp.model.trip.MspTripResponse

import io.reactivex.Single

import java.util.UUID

import retrofit2.Response
import javax.inject.Inject

class BikeSharingBookingInteractor @Inject constructor(private val bikeSharingService: BikeSharingService,
                                   private val application: Application) : BookingInteractor {

    override fun finishRental(providerId: String, rentalId: String, stationId: String?, location: Location?): Single<Response<BookingResponse>> {
        return bikeSharingService
                .finishRental(providerId, rentalId, FinishRentalRequest(stationId, when {
                    // Float accuracy is truncated toward zero, so 12.9 m is sent as 12. A null
                    // location sends no location, leaving stationId as the only hint about where
                    // the rental ends.
                    location != null -> (FinishRentalLocation(location.latitude, location.longitude, location.accuracy.toInt()))
                    else -> null
                }))
                .handleUnexpectedError(application)
                .retryUpToThreeTimesOnConnectionProblems()
    }

    /**
     * The UUID is created once per startRental invocation and stored in the RentalRequest. A retry
     * therefore resends the same id rather than a new one.
     */
    override fun startRental(providerId: String, bikeId: String, paymentProfileId: String): Single<Response<BookingResponse>> {
        return bikeSharingService
                .startRental(providerId, RentalRequest(UUID.randomUUID().toString(), bikeId, paymentProfileId))
                .handleUnexpectedError(application)
                .retryUpToThreeTimesOnConnectionProblems()
    }

    /**
     * search is passed through unchanged and may be null.
     */
    override fun stationNearby(providerId: String, location: Location, search: String?): Single<Response<StationsNearbyResponse>> {
        return bikeSharingService
                .stationsNearby(providerId, location.latitude, location.longitude, search)
                .handleUnexpectedError(application)

    }

    override fun termsAndConditions(providerId: String, vehicleId: String?): Single<Response<PrerequisiteResponse>> {
        return bikeSharingService
                .termsAndConditions(providerId, vehicleId)
                .handleUnexpectedError(application)
    }

    /**
     * Origin and destination are sent as the toString of their Place location, so the query format
     * follows that type's toString.
     */
    override fun trips(providerId: String, origin: Place, destination: Place): Single<Response<MspTripResponse>> {
        return bikeSharingService
                .trips(UUID.randomUUID().toString(), providerId, origin.location.toString(), destination.location.toString())
                .handleUnexpectedError(application)
                .retryUpToThreeTimesOnConnectionProblems()

    }
}
