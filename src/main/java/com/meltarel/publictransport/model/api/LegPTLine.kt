/*
 * Describes a leg's transit line; Parcelable for passing between Android components, and only
 * journeyId may be null.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LegPTLine(
        val name: String,
        val headSign: String,
        val color: String,
        val textColor: String,
        val vehicle: VehicleType,
        val journeyId: String?): Parcelable
