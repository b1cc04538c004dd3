/*
 * Holds an optional subscription cancelation link, read from the key "aboCancelation".
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IzanamiExternalLinks(
    val aboCancelation: IzanamiExternalLink?,
)
