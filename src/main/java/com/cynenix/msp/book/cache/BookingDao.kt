package com.cynenix.msp.book.cache

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Single

/** Booking data access object. Encoding must happen outside of the Dao. */
@Dao
@RestrictTo(LIBRARY)
interface BookingDao {
    /** Returns all bookings */
    @Query("SELECT * FROM bookings")
    fun getBookings(): Single<List<BookingEntry>>

    /** Inserts a booking */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(preference: BookingEntry): Long

    /** Removes a booking. */
    @Query("DELETE FROM bookings WHERE id = :id")
    fun remove(id: String): Completable

    /** Clears the cache. */
    @Query("DELETE FROM bookings")
    fun clear(): Completable
}
