package com.cynenix.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets each of the given headers on every request, replacing a value the request already holds.
 */
class HeaderInterceptor(
    private val headers: Map<String, String>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.request()
        .newBuilder()
        .apply { headers.forEach { (name, value) -> header(name, value) } }
        .build()
        .let(chain::proceed)
}
