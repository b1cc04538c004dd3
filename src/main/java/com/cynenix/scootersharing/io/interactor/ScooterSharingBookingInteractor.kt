/*
 * Implements BookingInteractor on ScooterSharingService, passing every service result through
 * handleUnexpectedError with the Application. prerequisites unwraps the Response into its body and
 * turns an unsuccessful or empty reply into CynenixHttpException. startRental and trips hand back
 * the Response itself and add retries on connection problems, startRental as a suspending block
 * and trips as an RxJava operator. Both tag their request with a random UUID made once per call.
 */
package com.cynenix.scootersharing.io.interactor

import android.app.Application
import com.cynenix.data.Place
import com.cynenix.msp.utils.handleUnexpectedError
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.scootersharing.io.ScooterSharingService
import com.cynenix.scootersharing.io.model.request.RentalRequest
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.scootersharing.io.model.response.PrerequisiteResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.Response

internal class ScooterSharingBookingInteractor(
    private val scooterSharingService: ScooterSharingService,
    private val application: Application
) : BookingInteractor {

    @Throws(CynenixHttpException::class)
    override suspend fun prerequisites(providerId: String, vehicleId: String): PrerequisiteResponse {
        val response = scooterSharingService.prerequisites(providerId, vehicleId)
            .handleUnexpectedError(application)

        // Both checks are needed, since a successful response can still carry no body.
        return if (response.isSuccessful && response.body() != null) {
            // The cast only removes nullability, because the body was checked just above.
            response.body() as PrerequisiteResponse
        } else {
            // A successful reply with no body also ends here and carries its success code.
            throw CynenixHttpException(response.code(), response.errorBody().toString())
        }
    }

    /**
     * A null vehicle id makes requireNotNull throw IllegalArgumentException inside the retry block
     * before any request is sent.
     */
    override suspend fun startRental(
        providerId: String,
        detailVehicleModel: DetailVehicleModel,
        paymentProfileId: String
    ): Response<BookingResponse> =
        UUID.randomUUID().toString().let { retryId ->
            retryUpToThreeTimesOnConnectionProblems {
                // The UUID is built once before this block runs, so every attempt carries the same
                // retryId.
                scooterSharingService.startRental(
                    providerId,
                    RentalRequest(
                        retryId,
                        requireNotNull(detailVehicleModel.id),
                        paymentProfileId
                    )
                ).handleUnexpectedError(application)
            }
        }

    override fun trips(providerId: String, origin: Place, destination: Place): Single<Response<MspTripResponse>> =
        UUID.randomUUID().toString().let {
            // The UUID is fixed when the Single is built, so a resubscription by the retry
            // operator sends the same id.
            scooterSharingService.trips(it, providerId, origin.location.toString(), destination.location.toString())
                .handleUnexpectedError(application)
                .retryUpToThreeTimesOnConnectionProblems()
        }
}
