/*
 * Request body holding an Int pin, which Moshi serializes as the JSON key "pin".
 */
package com.cynenix.pay.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PinCheckRequest(val pin: Int)
