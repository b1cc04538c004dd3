/*
 * Describes one network plan read from JSON; validFrom needs an OffsetDateTime adapter registered
 * with Moshi for parsing to work.
 */
package com.meltarel.publictransport.model.networkplan

import com.squareup.moshi.JsonClass

import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class NetworkPlan(
        val key: String,
        val title: String,
        val etag: String,
        val size: String,
        val assetUrl: String,
        val thumbnailUrl: String,
        val validFrom: OffsetDateTime)
