/*
 * Sets an Android traffic stats tag on the thread running each request, so its socket traffic is
 * counted under that tag; the request itself passes through unchanged.
 */
package com.cynenix.network

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class MeltarelTrafficStatInterceptor(
    private var tag: Int = generateTrafficTag()
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The generator can return 0, which fails this check and only logs a warning.
        if (tag > 0)
            TrafficStats.setThreadStatsTag(tag)
        else
            Timber.w("Invalid traffic tag '$tag'.")

        return chain.proceed(
            chain.request()
        )
    }
}
