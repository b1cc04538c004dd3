/*
 * Room database at version 1 holding the single bookings table and handing out its DAO.
 */
package com.cynenix.msp.book.cache

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [BookingEntry::class], version = 1, exportSchema = true)
@RestrictTo(LIBRARY)
abstract class BookingDatabase : RoomDatabase() {
    abstract fun bookingDao(): BookingDao
}
