/*
 * Holds an optional payment profile id and token plus a required callback URL, each bound to a
 * same-named JSON key.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentOption(
    @Json(name = "paymentProfileId")
    val paymentProfileId: String? = null,

    @Json(name = "paymentToken")
    val paymentToken: String? = null,

    @Json(name = "callbackUrl")
    val callbackUrl: String,
)
