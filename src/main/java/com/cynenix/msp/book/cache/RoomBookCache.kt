/*
 * Persists active bookings in a Room table, encoding on write and decoding on read through the
 * BookingEncoder. Rows are keyed by provider and booking id, so cache and remove must build the
 * same key.
 */
package com.cynenix.msp.book.cache

import android.app.Application

import androidx.core.util.Pair
import androidx.room.Room

import com.cynenix.msp.book.active.ActiveBooking

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * A Room persisted cache using the provided [BookingDatabase].
 */
class RoomBookCache(application: Application,
    private val encoder: BookingEncoder,
    database: BookingDatabase = Room.databaseBuilder(application, BookingDatabase::class.java, "booking_cache")
        .build()
) : BookCache {

    private val bookingDao: BookingDao = database.bookingDao()

    /**
     * Emits every stored row as a (provider, decoded booking) pair; a decode failure ends the
     * stream with an error.
     */
    override val cachedItems: Observable<Pair<String, ActiveBooking>> = bookingDao.getBookings()
            .flatMapObservable { Observable.fromIterable(it) }
            .map { Pair(it.provider, encoder.decode(it.booking, it.provider)) }


    override fun cache(provider: String, booking: ActiveBooking): Completable = Completable.fromAction {
        // For provider "p" and booking id "7" this gives "p###7", the same string remove builds.
        val id = String.format("%s###%s", provider, booking.id())
        bookingDao.insert(BookingEntry(id, provider, encoder.encode(booking)))
    }

    override fun remove(providerId: String, booking: ActiveBooking): Completable = bookingDao.remove(String.format("%s###%s", providerId, booking.id()))

    override fun clear(): Completable = bookingDao.clear()

    companion object
}
