/*
 * Holds the four required fields of a ticket request for Moshi JSON; state travels under key "vm",
 * paymentOption under "paymentOptions".
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketRequest(
    @Json(name = "bookingToken") val bookingToken: String,
    @Json(name = "paymentOptions") val paymentOption: PaymentOption,
    @Json(name = "vm") val state: Map<String, Any>,
    @Json(name = "authority") val authority: String
)
