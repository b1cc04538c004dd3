/*
 * Response model carrying only the id of a newly created booking.
 */
package com.cynenix.msp.book.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateBookResponse(
    val bookingId: String
)
