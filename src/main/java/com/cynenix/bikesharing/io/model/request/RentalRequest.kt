/*
 * Request body of three required strings, serialized through a generated Moshi adapter.
 */
package com.cynenix.bikesharing.io.model.request

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RentalRequest(
    val retryId: String,
    val vehicleId: String,
    val paymentProfileId: String
)
