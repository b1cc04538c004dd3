package com.cynenix.network

import com.cynenix.network.debug.DebugHeaderManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class DebugHeaderInterceptor(
    private val version: Version,
    private val debugHeaderManager: DebugHeaderManager,
) : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        return chain.request()
            .newBuilder()
            .apply {
                /**
                 * If a user is on a non-production build, then add a debug header.
                 * If debug header is enabled, then pass the value to full.
                 */
                if (version.isReleaseBuild().not()) {
                    // Blocks the OkHttp calling thread while reading the suspend flag; only
                    // reached on non-release builds.
                    runBlocking {
                        if (debugHeaderManager.isEnable()) {
                            // Only added when the manager reports it enabled; otherwise the
                            // request leaves unchanged.
                            addHeader(
                                "X-Debug-Mode",
                                "full"
                            )
                        }
                    }
                }
            }
            .build()
            .let(chain::proceed)
    }
}
