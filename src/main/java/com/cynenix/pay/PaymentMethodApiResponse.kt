/*
 * Holds a required type string and an optional id that defaults to null.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodApiResponse(
  val id: String? = null,
  val type: String
)
