package com.cynenix.pay.webview.model

import androidx.annotation.Keep

/**
 * The request object for setting up a payment method.
 */
@Keep
data class PaymentMethodSetupRequest(
    val paymentMethodType: String,
    val redirect: Redirect
)
