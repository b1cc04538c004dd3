/*
 * HTTP failure exception: the status code defaults to 0 and the raw body becomes its message.
 */
package com.cynenix.network.errors

import androidx.annotation.Keep

@Keep
class CynenixHttpException @JvmOverloads constructor(
        val code: Int = 0,
        rawBody: String? = null,
        cause: Throwable? = null
): CynenixException(rawBody, cause)
