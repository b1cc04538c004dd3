/*
 * Room database holding only the booking token table, at schema version 1 with no exported schema;
 * Room generates the DAO implementation.
 */
package com.meltarel.ticketing.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    version = 1,
    entities = [BookingTokenEntity::class],
    exportSchema = false
)
abstract class PublicTransportDatabase : RoomDatabase() {
    abstract fun bookingTokenDao(): BookingTokenDao
}
