/*
 * Serves help links and support contacts from the "account" configuration, parsed into
 * IzanamiInfo. The parsed value is held by an expiringCache built on the injected scope, with a
 * one-hour duration and the injected clock. Each getter reads it through info() on Dispatchers.IO
 * and then walks nested nullable fields, so a missing level at any depth yields null.
 */
package com.meltarel.account.usecase

import com.meltarel.account.data.local.IzanamiInfo
import com.cynenix.clock.Clock
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.tools.expiringCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.threeten.bp.Duration
import javax.inject.Inject

/**
 * Use case which provides data from izanami
 */
class IzanamiInfoUseCaseImp @Inject constructor(
        private val featureFlagsIzanami: ConfigurationIzanami,
        private val scope: CoroutineScope,
        private val clock: Clock
) : IzanamiInfoUseCase {

    private val izanamiInfo by scope.expiringCache(
            duration = Duration.ofHours(1),
            clock = clock
    ) {
        withContext(Dispatchers.IO) {
            // If this parse gives a null value, every getter below returns null through its safe
            // calls.
            featureFlagsIzanami.getParsedConfiguration("account", IzanamiInfo::class.java)
        }
    }

    /** Read off the main thread, the first read waits for the load. */
    private suspend fun info() = withContext(Dispatchers.IO) { izanamiInfo }

    override suspend fun getFAQUrl() = info()?.documents?.faq?.url

    /**
     * Unlike the other links, this one is taken from externalLinks rather than from documents or
     * support.
     */
    override suspend fun getCancelSubscriptionUrl() = info()?.externalLinks?.aboCancelation?.url

    override suspend fun getImprintUrl() = info()?.documents?.imprint?.url

    override suspend fun getSupportEmail() = info()?.support?.email

    override suspend fun getSupportPhone() = info()?.support?.phone

    override suspend fun getSupportContactFormUrl() = info()?.support?.contactFormUrl
}
