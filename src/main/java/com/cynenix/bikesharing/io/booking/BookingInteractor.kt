/*
 * Abstracts bike-sharing backend calls so callers depend on this interface, which the module binds
 * to BikeSharingBookingInteractor. Every method returns a Single of the raw Retrofit Response,
 * leaving the status code and body to the subscriber.
 */
package com.cynenix.bikesharing.io.booking

import android.location.Location

import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.bikesharing.io.model.response.PrerequisiteResponse
import com.cynenix.bikesharing.io.model.response.StationsNearbyResponse
import com.cynenix.data.Place
import com.cynenix.sharingmsp.model.trip.MspTripResponse

import io.reactivex.Single

import retrofit2.Response

interface BookingInteractor {
    fun stationNearby(providerId: String, location: Location, search: String?): Single<Response<StationsNearbyResponse>>

    fun trips(providerId: String, origin: Place, destination: Place): Single<Response<MspTripResponse>>

    fun termsAndConditions(providerId: String, vehicleId: String?): Single<Response<PrerequisiteResponse>>

    /**
     * paymentProfileId is required here, while the implementation generates the request identifier
     * itself.
     */
    fun startRental(providerId: String,
                    bikeId: String,
                    paymentProfileId: String): Single<Response<BookingResponse>>

    /**
     * stationId and location are both optional. The implementation sends a location as latitude,
     * longitude and integer accuracy.
     */
    fun finishRental(providerId: String,
                     rentalId: String,
                     stationId: String?,
                     location: Location?
    ): Single<Response<BookingResponse>>
}
