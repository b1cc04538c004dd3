/*
 * Error body for ticket booking requests, decoded by a generated Moshi adapter. code and message
 * are required, the other four fields default to null when the JSON omits them, and the inherited
 * fields are passed on to APIError.
 */
package com.meltarel.ticketing.model

import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.DisplayMessage
import com.cynenix.network.errors.Error
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketBookingErrorResponse(
        override val code: String,
        override val message: String,
        override val displayMessage: DisplayMessage? = null,
        override val errors: List<Error>? = null,
        val bookingId: String? = null,
        val callbackUrl: String? = null
) : APIError(code = code, message = message, displayMessage = displayMessage, errors = errors)
