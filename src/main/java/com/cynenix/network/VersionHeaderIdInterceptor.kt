/*
 * Adds the app's version name, its build number and a fixed platform value as headers to each
 * request that passes through this OkHttp interceptor, then passes the request on down the chain.
 */
package com.cynenix.network

import okhttp3.Interceptor
import okhttp3.Response

class VersionHeaderIdInterceptor(
    private val version: Version,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeader("X-Application-Version", version.version)
        requestBuilder.addHeader("X-Application-BuildNumber", version.buildNumber.toString())
        requestBuilder.addHeader("X-Application-Platform", "Android")

        return chain.proceed(requestBuilder.build())
    }
}
