/*
 * Holds a departure status with a required type and an optional message, which Moshi parses from
 * JSON.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.tallevex.aroundme.models.DepartureStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Status(
    val type: DepartureStatus,
    val message: String?
)
