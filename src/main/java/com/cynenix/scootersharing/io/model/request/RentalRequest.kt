/*
 * Body of the start-rental request, which Moshi serializes through the generated
 * RentalRequestJsonAdapter.
 */
package com.cynenix.scootersharing.io.model.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RentalRequest(
    val retryId: String,
    val vehicleId: String,
    val paymentProfileId: String
)
