/*
 * Models one intermediate stop of a leg with its times, optional platforms and cancellation flag;
 * parcelling and JSON mapping are generated.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LegIntermediateStop(
    val stop: Stop,
    val arrivalTime: TripTimeInfo,
    val departureTime: TripTimeInfo,
    val scheduledPlatform: String?,
    val actualPlatform: String?,
    val cancelled: Boolean,
) : Parcelable
