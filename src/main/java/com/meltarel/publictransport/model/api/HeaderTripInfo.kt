package com.meltarel.publictransport.model.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * API model for the origin and destination of the trip in a [Header]
 */

@Parcelize
@JsonClass(generateAdapter = true)
data class HeaderTripInfo(
    val destination: String,
    val origin: String,
    val prefixDestination: String,
    val prefixOrigin: String
): Parcelable
