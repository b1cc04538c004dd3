/*
 * Holds the deeplink target that its paired adapter reads from JSON.
 */
package com.cynenix.pay.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RedirectAfterDeeplink(val targetDeeplink: String)
