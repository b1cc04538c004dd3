/*
 * Declares the booking calls for a scooter-sharing provider: a prerequisites check for one
 * vehicle, starting a rental, and fetching trips between two places. Each method reports results
 * differently: prerequisites throws, startRental returns a raw Retrofit Response for the caller to
 * check, and trips returns an RxJava Single that does nothing until subscribed.
 */
package com.cynenix.scootersharing.io.interactor

import com.cynenix.data.Place
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.scootersharing.io.model.response.PrerequisiteResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import io.reactivex.Single
import retrofit2.Response

interface BookingInteractor {
    /**
     * Failures surface as CynenixHttpException, not as a Response the caller must inspect.
     */
    @Throws(CynenixHttpException::class)
    suspend fun prerequisites(
        providerId: String,
        vehicleId: String
    ): PrerequisiteResponse

    suspend fun startRental(
        providerId: String,
        detailVehicleModel: DetailVehicleModel,
        paymentProfileId: String
    ): Response<BookingResponse>

    fun trips(providerId: String, origin: Place, destination: Place): Single<Response<MspTripResponse>>
}
