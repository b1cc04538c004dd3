/*
 * Room-backed BookingTokenStorage that runs every database call on the injected IO scheduler. Each
 * store clears the whole table before inserting the mapped entity, so a new token replaces any
 * earlier one, whatever its provider. Reads compare the stored expiry with the injected clock. An
 * expired row clears the table and emits nothing.
 */
package com.meltarel.ticketing.database

import com.meltarel.ticketing.booking.BookingTokenResponse
import com.cynenix.clock.Clock
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar

class PublicTransportStorage(
    private val database: PublicTransportDatabase,
    private val ioScheduler: Scheduler,
    private val clock: Clock
) : BookingTokenStorage {
    override fun storeBookingToken(
        bookingTokenResponse: BookingTokenResponse,
        providerId: String
    ): Completable {
        return clear().andThen(
            database.bookingTokenDao().insert(
                BookingTokenMapper.map(bookingTokenResponse, providerId, clock)
            )
        ).subscribeOn(ioScheduler)
    }

    override fun storeAndReturnBookingToken(
        bookingTokenResponse: BookingTokenResponse,
        providerId: String
    ): Single<BookingTokenEntity> {
        // Mapped once, when the method is called, so the emitted entity is the same instance that
        // was inserted.
        val bookingTokenEntity = BookingTokenMapper.map(bookingTokenResponse, providerId, clock)
        return clear().andThen(
            database.bookingTokenDao().insert(bookingTokenEntity)
        ).toSingle {
            bookingTokenEntity
        }.subscribeOn(ioScheduler)
    }

    override fun getOrWipeBookingToken(): Maybe<BookingTokenEntity> {
        return database.bookingTokenDao()
            .queryBookingToken()
            .flatMap {
                val expiryTime = Calendar.getInstance()
                expiryTime.timeInMillis = it.expiryTime

                val now = Calendar.getInstance()
                now.timeInMillis = clock.time()

                // The check is strictly after: a token with an expiryTime of 5000 is still
                // returned at time 5000 and is wiped at 5001.
                if (now.after(expiryTime)) {
                    // Deletes every row, not only this token, and then completes empty.
                    clear().andThen(Maybe.empty<BookingTokenEntity>())
                } else {
                    Maybe.just(it)
                }
            }.subscribeOn(ioScheduler)
    }

    override fun wipeToken(bookingToken: String): Completable {
        return database.bookingTokenDao().wipe(bookingToken).subscribeOn(ioScheduler)
    }

    override fun clear(): Completable {
        return database.bookingTokenDao().wipeAll().subscribeOn(ioScheduler)
    }
}
