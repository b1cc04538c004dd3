/*
 * Wraps the list of payment options that is read from or written to JSON.
 */
package com.cynenix.pay

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PaymentOptions(
    var paymentOptions: List<PaymentOption>
)
