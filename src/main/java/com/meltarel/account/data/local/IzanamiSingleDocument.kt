/*
 * A document link: url is required, version is optional.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IzanamiSingleDocument(
    val url: String,
    val version: Int?,
)
