/*
 * Response with a single boolean, hasPin, which Moshi parses from JSON.
 */
package com.cynenix.pay.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PinExistsResponse(val hasPin: Boolean)
