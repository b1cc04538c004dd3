/*
 * Hilt bindings that build one app-wide consent manager from a config filled from app resources
 * and the current locale.
 */
package com.meltarel.integration.consentmanager.injection

import android.content.Context

import com.meltarel.integration.consentmanager.ConsentManager
import com.meltarel.integration.consentmanager.DefaultConsentManager
import com.meltarel.integration.consentmanager.R
import com.cynenix.tools.ResourceProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.Locale

import javax.inject.Singleton

import net.norrorel.sdk.consentlayer.model.CMPConfig

@Module
@InstallIn(SingletonComponent::class)
object ConsentManagerModule {

    @Provides
    @Singleton
    fun provideMeltarelConsentManager(
        cmpConfig: CMPConfig,
        @ApplicationContext context: Context
    ): ConsentManager =
        DefaultConsentManager(cmpConfig, context)

    /**
     * Not scoped, but CMPConfig here is a single object, so each call writes into the same
     * instance.
     */
    @Provides
    fun provideCMPConsentConfiguration(
        resourceProvider: ResourceProvider
    ): CMPConfig =
        CMPConfig.apply {
            // toInt throws NumberFormatException if the resource text is not a whole number.
            id = resourceProvider.getString(R.integer.meltarel_consent_manager_id).toInt()
            serverDomain = resourceProvider.getString(R.string.meltarel_consent_manager_domain)
            appName= resourceProvider.getString(R.string.meltarel_consent_manager_name)
            // Only the language code of the default locale at call time is kept, so the region is
            // dropped.
            language = Locale.getDefault().language
        }
}
