/*
 * Adds an Accept-Language header to each outgoing OkHttp request, set to the default locale as a
 * BCP 47 language tag, then proceeds with it.
 */
package com.cynenix.network

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

object AcceptLanguageInterceptor : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain
    ): Response = chain.proceed(
        chain.request().intercept()
    )

    /**
     * addHeader appends rather than replaces, so a request that already has this header ends up
     * carrying both values.
     */
    private fun Request.intercept(): Request = newBuilder()
        .addHeader(
            name = "Accept-Language",
            value = Locale.getDefault().toLanguageTag()
        )
        .build()
}
