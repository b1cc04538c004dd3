/*
 * Room row keyed by the token string; expiryTime and timeCreated are epoch milliseconds, while ttl
 * is in seconds.
 */
package com.meltarel.ticketing.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookingToken")
data class BookingTokenEntity(
    @PrimaryKey val bookingToken: String,
    val expiryTime: Long,
    val timeCreated: Long,
    val providerId: String,
    val ttl: Int
)
