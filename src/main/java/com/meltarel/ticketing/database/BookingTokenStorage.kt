/*
 * Contract for keeping a booking token tied to a provider. It can store a token, optionally
 * returning the saved entity, read a token back only while it is unexpired, and delete a given
 * token; clearing comes from Clearable.
 */
package com.meltarel.ticketing.database

import com.meltarel.ticketing.booking.BookingTokenResponse
import com.cynenix.clearable.Clearable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface BookingTokenStorage : Clearable {
    fun storeBookingToken(bookingTokenResponse: BookingTokenResponse, providerId: String): Completable
    fun storeAndReturnBookingToken(bookingTokenResponse: BookingTokenResponse, providerId: String): Single<BookingTokenEntity>
    fun getOrWipeBookingToken(): Maybe<BookingTokenEntity>
    fun wipeToken(bookingToken: String): Completable
}
