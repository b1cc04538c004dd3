/*
 * API failure exception holding a status code (0 by default) and an optional parsed APIError.
 */
package com.cynenix.network.errors

import androidx.annotation.Keep

@Keep
open class CynenixApiException @JvmOverloads constructor(
        msg: String,
        val statusCode: Int = 0,
        val apiError: APIError? = null
) : CynenixException(msg)
