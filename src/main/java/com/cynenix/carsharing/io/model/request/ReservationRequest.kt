/*
 * Holds the coordinates and vehicle identifier sent when reserving a vehicle; each coordinate
 * defaults to 0.0 when it is not given.
 */
package com.cynenix.carsharing.io.model.request

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class ReservationRequest(
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        val vehicleId: String
)
