/*
 * Moshi-parsed booking token whose ttl defaults to 3600 when absent.
 */
package com.meltarel.ticketing.booking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingTokenResponse(
    val token: String,
    val ttl: Int = 3600,
)
