/*
 * Request body holding a latitude, longitude and accuracy, serialized through a generated Moshi
 * adapter.
 */
package com.cynenix.bikesharing.io.model.request

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FinishRentalLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Int
)
