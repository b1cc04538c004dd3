package com.meltarel.account.data.local

import com.squareup.moshi.JsonClass

/**
 * A web page that the configuration points at.
 */
@JsonClass(generateAdapter = true)
data class IzanamiExternalLink(
    val url: String,
)
