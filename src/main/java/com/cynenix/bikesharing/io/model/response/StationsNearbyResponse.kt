/*
 * Holds a list of nearby stations, which StationsNearbyResponseJsonAdapter reads and writes as
 * JSON.
 */
package com.cynenix.bikesharing.io.model.response

import androidx.annotation.Keep
import com.cynenix.sharingmsp.model.DetailStationModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class StationsNearbyResponse(
  val stations: List<DetailStationModel>
)
