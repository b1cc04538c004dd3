package com.cynenix.msp.book.cache

import androidx.core.util.Pair

import com.cynenix.clearable.Clearable
import com.cynenix.msp.book.active.ActiveBooking

import io.reactivex.Completable
import io.reactivex.Observable

/** Cache of bookings. */
interface BookCache : Clearable {
    /**
     * Stream of any cached items.
     */
    val cachedItems: Observable<Pair<String, ActiveBooking>>

    /**
     * Caches the booking.
     */
    fun cache(provider: String, booking: ActiveBooking): Completable

    /**
     * Removes a booking from the cache.
     */
    fun remove(providerId: String, booking: ActiveBooking): Completable
}
