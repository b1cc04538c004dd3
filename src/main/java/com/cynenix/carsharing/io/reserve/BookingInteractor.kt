/*
 * Declares booking operations against a provider backend: reserving, renting, cancelling, terms,
 * showing an lvc, the active booking and trip lookup. Most calls return the raw Retrofit Response,
 * so callers check the status themselves. Cancel and active booking instead return a parsed
 * BookingServerResponseOptional and declare IOException. Trip lookup alone returns an RxJava
 * Single rather than suspending.
 */
package com.cynenix.carsharing.io.reserve

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.cynenix.carsharing.io.model.response.BookingResponse
import com.cynenix.carsharing.io.model.response.PrerequisiteResponse
import com.cynenix.data.Place
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.MspTripResponse

import io.reactivex.Single

import java.io.IOException

import retrofit2.Response

@RestrictTo(LIBRARY)
interface BookingInteractor {

    /**
     * Separates "the server returned a booking" from "there is none" without using null.
     */
    sealed class BookingServerResponseOptional {
        object NoBooking : BookingServerResponseOptional()
        data class Booking(val bookingResponse: BookingResponse) : BookingServerResponseOptional()
    }

    suspend fun reserveCar(detailVehicleModel: DetailVehicleModel): Response<BookingResponse>

    suspend fun rentCar(
        detailVehicleModel: DetailVehicleModel,
        lvc: String,
        pin: String,
        paymentProfileId: String
    ): Response<BookingResponse>

    @Throws(IOException::class)
    suspend fun cancelReservation(providerId: String, reservationId: String): BookingServerResponseOptional

    suspend fun termsAndConditions(providerId: String, vehicleId: String?): Response<PrerequisiteResponse>

    suspend fun showLvc(detailVehicleModel: DetailVehicleModel, pin: String): Response<Unit>

    @Throws(IOException::class)
    suspend fun activeBooking(providerId: String): BookingServerResponseOptional

    /**
     * Takes providerIds as one String, unlike the single providerId used by the other calls.
     */
    fun trips(providerIds: String, origin: Place, destination: Place): Single<Response<MspTripResponse>>
}
