/*
 * One trip: its legs plus trip-wide times, duration and type; only fingerprint may be null, with
 * Moshi and Parcelable handling transport.
 */
package com.cynenix.walk.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiTrip(
    val id: String,
    val fingerprint: String?,
    val legs: List<ApiTripLeg>,
    val departure: TripTimeInfo,
    val arrival: TripTimeInfo,
    val duration: TripMeasurementAndUnit,
    val type: TripType
) : Parcelable
