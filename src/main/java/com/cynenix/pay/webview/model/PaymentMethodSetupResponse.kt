package com.cynenix.pay.webview.model

import androidx.annotation.Keep

/**
 * The response object for setting up a payment method.
 */
@Keep
data class PaymentMethodSetupResponse(
    val id: String,
    val paymentMethodType: String,
    val action: Action
)
