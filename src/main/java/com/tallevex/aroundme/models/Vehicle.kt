package com.tallevex.aroundme.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A kind of vehicle that serves a stop, with its icon.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Vehicle(val icon: String, val type: VehicleType) : Parcelable
