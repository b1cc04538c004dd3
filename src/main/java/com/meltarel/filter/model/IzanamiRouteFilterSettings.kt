package com.meltarel.filter.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * All filters for routing
 */
@Keep
@JsonClass(generateAdapter = true)
data class IzanamiRouteFilterSettings(
    val filters: IzanamiRouteFilters?,
)
