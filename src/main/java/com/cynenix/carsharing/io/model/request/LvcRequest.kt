/*
 * Request body carrying the ride pin, which Moshi serializes through a generated adapter.
 */
package com.cynenix.carsharing.io.model.request

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class LvcRequest(
    val pin: Int,
)
