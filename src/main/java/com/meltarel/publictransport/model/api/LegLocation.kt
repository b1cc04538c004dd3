/*
 * Models a location within a leg by coordinates and name, with nullable platforms, station id and
 * entrances; parcelling and JSON mapping are generated.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LegLocation(
    val coordinates: Coordinate,
    val name: String,
    val scheduledPlatform: String?,
    val actualPlatform: String?,
    val stationId: String?,
    val entrances: List<LegEntrance>?,
) : Parcelable
