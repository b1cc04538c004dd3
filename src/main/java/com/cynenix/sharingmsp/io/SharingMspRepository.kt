/*
 * Contract for booking actions: finishing a rental, where legacyUrl picks the endpoint path, and
 * unlocking a booking. Both return the raw Retrofit Response, so callers see the HTTP status.
 */
package com.cynenix.sharingmsp.io

import com.cynenix.sharingmsp.model.BookingResponse

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response

interface SharingMspRepository {
    fun finishRental(providerId: String, bookingId: String, legacyUrl: Boolean?): Observable<Response<BookingResponse>>
    fun unlock(providerId: String, bookingId: String): Single<Response<Void>>
}
