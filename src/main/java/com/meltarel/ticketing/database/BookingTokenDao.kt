/*
 * Room data-access interface for the bookingToken table, returning RxJava types: insert overwrites
 * a row with the same token, queryBookingToken reads at most one row, and wipe and wipeAll delete
 * one token or every row.
 */
package com.meltarel.ticketing.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface BookingTokenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookingTokenEntity: BookingTokenEntity): Completable

    /**
     * Emits nothing when the table is empty.
     */
    @Query("SELECT * FROM bookingToken LIMIT 1")
    fun queryBookingToken(): Maybe<BookingTokenEntity>

    @Query("DELETE FROM bookingToken where bookingToken = :bookingToken")
    fun wipe(bookingToken: String): Completable

    @Query("DELETE FROM bookingToken")
    fun wipeAll(): Completable
}
