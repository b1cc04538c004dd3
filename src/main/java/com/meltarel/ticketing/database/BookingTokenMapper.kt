/*
 * Converts a booking token response into a storable entity. It stamps the entity with the clock's
 * current time and computes an absolute expiry from the response's time-to-live.
 */
package com.meltarel.ticketing.database

import com.meltarel.ticketing.booking.BookingTokenResponse
import com.cynenix.clock.Clock
import java.util.Calendar

object BookingTokenMapper {
    fun map(
        bookingTokenResponse: BookingTokenResponse,
        providerId: String,
        clock: Clock
    ): BookingTokenEntity {
        // Read once so that timeCreated and the base of the expiry are the same instant.
        val timestamp = clock.time()

        val expiryTime = Calendar.getInstance()
        expiryTime.timeInMillis = timestamp
        // The ttl is in seconds: a timestamp of 1,000,000 ms with a ttl of 300 gives an expiryTime
        // of 1,300,000 ms.
        expiryTime.add(Calendar.SECOND, bookingTokenResponse.ttl)

        return BookingTokenEntity(
            bookingTokenResponse.token,
            expiryTime.timeInMillis,
            timestamp,
            providerId,
            bookingTokenResponse.ttl
        )
    }
}
