/*
 * Request body sent to start a rental. All five fields are non-null, and Moshi serializes it
 * through a generated adapter.
 */
package com.cynenix.carsharing.io.model.request

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class RentalRequest(
    val retryId: String,
    val vehicleId: String,
    val lvc: String,
    val pin: Int,
    val paymentProfileId: String
)
