/*
 * One departure from a stop. Every field is required and has no default, so Moshi parsing fails if
 * any field is missing or null.
 */
package com.tallevex.aroundme.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DepartureItem(
        val headsign: String,
        val icons: List<Icon>,
        val journeyId: String,
        val line: DepartureLine,
        val status: Status,
        val time: StopTime,
        val vehicleType: String
) : Parcelable
