/*
 * Top-level remote payload wrapping the category list, serialized through Moshi.
 */
package com.cynenix.mobility.config.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RemoteCategories(
    val categories: List<RemoteCategory>
)
