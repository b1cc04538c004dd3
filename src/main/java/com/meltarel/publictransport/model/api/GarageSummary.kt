package com.meltarel.publictransport.model.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Model class for the `GarageSummary` object.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GarageSummary(
    val garageName: String,
    val parkingQuality: ParkingQuality?): Parcelable
