/*
 * Adds an x-installation-id header to each request, with the value fetched from the installation
 * ID repository.
 */
package com.cynenix.network

import com.cynenix.device.InstallationIdRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class InstallationIdInterceptor(
    private val installationIdRepository: InstallationIdRepository,
) : Interceptor {
    /**
     * runBlocking holds the OkHttp calling thread until the ID is retrieved; chain.proceed also
     * runs inside the block, so its response becomes the result.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        installationIdRepository
            .retrieveInstallationId()
            .let { installationId ->
                chain.request()
                    .newBuilder()
                    .addHeader("x-installation-id", installationId)
                    .build()
            }
            .let(chain::proceed)
    }
}
