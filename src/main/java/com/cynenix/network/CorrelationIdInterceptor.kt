/*
 * Adds an X-Correlation-Id header holding a fresh random UUID to every request before passing it
 * down the chain.
 */
package com.cynenix.network

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class CorrelationIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.request()
        .newBuilder()
        .apply {
            // A new UUID is generated on each intercept call, so no two requests share a value.
            addHeader(
                name = "X-Correlation-Id",
                value = UUID.randomUUID().toString()
            )
        }
        .build()
        .let(chain::proceed)
}
