/*
 * Holds optional support contact details, each nullable, for JSON conversion by Moshi.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IzanamiSupport(
    val email: String?,
    val phone: String?,
    val contactFormUrl: String?
)
