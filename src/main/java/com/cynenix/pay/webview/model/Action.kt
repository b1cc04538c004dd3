package com.cynenix.pay.webview.model

import androidx.annotation.Keep

/**
 * What the app does next to set up a payment method: open [url].
 */
@Keep
data class Action(
    val url: String
)
