/*
 * Request body carrying one boolean under the JSON key value.
 */
package com.cynenix.user.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal class BooleanValueRequest(val value: Boolean)
