/*
 * Holds the optional FAQ and imprint documents, read from JSON keys in capitals.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IzanamiDocuments(
    @Json(name = "FAQ") val faq: IzanamiSingleDocument?,
    @Json(name = "IMPRINT") val imprint: IzanamiSingleDocument?,
)
