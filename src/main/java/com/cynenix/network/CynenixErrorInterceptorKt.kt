/*
 * Treats a throwable as a server-side HTTP error when either SDK exception type carries status 500
 * or above.
 */
@file:JvmName("CynenixErrorInterceptorKt")

package com.cynenix.network

import com.cynenix.network.errors.GenericApiException
import com.cynenix.network.errors.CynenixHttpException

fun Throwable.isHttpInternalError() =
    (this is GenericApiException && statusCode >= 500) ||
            (this is CynenixHttpException && code >= 500)
