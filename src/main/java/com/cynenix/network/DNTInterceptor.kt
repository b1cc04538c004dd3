/*
 * Sets an X-Meltarel-DNT header on every request from the tracking consent state, mapping granted,
 * denied and unknown to fixed header strings.
 */
package com.cynenix.network

import com.meltarel.integration.consentmanager.ConsentManager
import com.meltarel.integration.consentmanager.model.ConsentState
import com.meltarel.integration.consentmanager.model.ConsentType
import okhttp3.Interceptor
import okhttp3.Response

internal class DNTInterceptor(
    private val consentManager: ConsentManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Consent is read again for each request, so a change applies from the next call without
        // rebuilding the client.
        val request = chain.request().newBuilder().apply {
            // header() replaces any existing value, so the request carries exactly one DNT header.
            header(
                "X-Meltarel-DNT",
                headerValue(consentManager.retrieveConsentState(ConsentType.Tracking)),
            )
        }.build()
        return chain.proceed(request)
    }

    /**
     * The when has no else branch, so it must cover every ConsentState to compile.
     */
    private fun headerValue(consentState: ConsentState) = when (consentState) {
        ConsentState.Granted -> "opted-in"
        ConsentState.Denied -> "opted-out"
        ConsentState.Unknown -> "unknown"
    }
}
