package com.cynenix.pay.webview.model

import androidx.annotation.Keep

/**
 * The object holding the cancel and success redirect URLs of a payment method setup.
 */
@Keep
data class Redirect(
    val cancelUrl: String,
    val successUrl: String
)
