/*
 * Response with a single boolean, checkResult, which Moshi parses from JSON.
 */
package com.cynenix.pay.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PinCheckResponse(val checkResult: Boolean)
