/*
 * Request body whose payment method id and untyped payment method both default to null.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentProfileCreateRequest(
    val paymentMethodId: String? = null,
    val paymentMethod: Any? = null
)
