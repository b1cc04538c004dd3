package com.meltarel.filter.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Data model containing filtering options for a route.
 */
@JsonClass(generateAdapter = true)
@Keep
data class IzanamiRouteFilters(
    val bicycle: Any?,
    val car: Any?,
    val kickScooter: Any?,
    val moped: Any?,
    val publicTransport: List<FilterItem.ModalityFilterItem>?,
    val maxNumberOfTransfers: FilterOption.ValueSelectionOption?,
    val minTransferTime: FilterOption.ValueSelectionOption?,
    val bikeCarriage: FilterOption.BikeCarriageFilterOption?
)
