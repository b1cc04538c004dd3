package com.cynenix.mobility.config.model

import androidx.annotation.Keep
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.MspCategoryType
import com.squareup.moshi.JsonClass

/**
 * One remote category entry. Because type and features are non-null, parsing fails when either is
 * missing. iconUrl and msps may be null or absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RemoteCategory(
    val type: MspCategoryType,
    val iconUrl: String?,
    val features: CategoryFeature,
    val msps: List<MspConfiguration>?
)
