/*
 * Forwards booking actions to SharingMspService, layering the shared unexpected-error handling and
 * connection-problem retry onto each call. The Application is passed only to
 * handleUnexpectedError.
 */
package com.cynenix.sharingmsp.io

import android.app.Application

import com.cynenix.msp.utils.handleUnexpectedError
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems
import com.cynenix.sharingmsp.model.BookingResponse

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response

class SharingMspRemoteRepository(private val service: SharingMspService, private val application: Application) :
    SharingMspRepository {

    companion object {
        /**
         * These values fill the {bookings} path segment of SharingMspService.finishRental.
         */
        private const val RENTALS_URL = "rentals"
        private const val BOOKINGS_URL = "bookings"
    }

    override fun finishRental(
        providerId: String,
        bookingId: String,
        legacyUrl: Boolean?
    ): Observable<Response<BookingResponse>> {
        // Only an explicit true selects "rentals"; both false and null use "bookings".
        return service.finishRental(providerId, bookingId, if (legacyUrl == true) RENTALS_URL else BOOKINGS_URL)
            .handleUnexpectedError(application)
            .retryUpToThreeTimesOnConnectionProblems()
    }

    override fun unlock(
        providerId: String,
        bookingId: String
    ): Single<Response<Void>> {
        return service.unlock(providerId, bookingId)
            .handleUnexpectedError(application)
            .retryUpToThreeTimesOnConnectionProblems()
    }

}
