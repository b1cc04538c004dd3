package com.cynenix.pay.models

import com.squareup.moshi.JsonClass

/**
 * Links of the discounts list: its terms.
 */
@JsonClass(generateAdapter = true)
data class Links(
    val terms: String
)
