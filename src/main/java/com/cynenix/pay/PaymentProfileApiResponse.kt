/*
 * Response body carrying one required payment method.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentProfileApiResponse(
    val paymentMethod: PaymentMethodApiResponse
)
