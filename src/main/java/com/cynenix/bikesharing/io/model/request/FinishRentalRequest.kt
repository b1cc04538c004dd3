/*
 * Request body naming a station, a location, both or neither, since each field is nullable.
 */
package com.cynenix.bikesharing.io.model.request

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FinishRentalRequest(
    val station: String?,
    val location: FinishRentalLocation?
)
