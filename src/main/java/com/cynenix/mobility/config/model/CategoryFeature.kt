/*
 * Holds three visibility flags for a category; discovery visibility defaults to false when
 * omitted.
 */
package com.cynenix.mobility.config.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class CategoryFeature(
    val isVisibleOnMainMap: Boolean,
    val isVisibleOnTripSearch: Boolean,
    val isVisibleOnDiscovery: Boolean = false
)
