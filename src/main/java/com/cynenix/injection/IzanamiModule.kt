/*
 * Hilt module for the singleton component that binds the Izanami feature-flag and configuration
 * services to their implementations and supplies their dependencies. The Retrofit interface, file
 * cache and cached-data repository are each created once per component. Empty set contributions
 * declare the flag and experiment multibindings so they can be injected even when no other module
 * adds entries, and one adapter wrapper is added to the Moshi adapter set.
 */
package com.cynenix.injection

import android.app.Application
import com.meltarel.android.commons.storage.cache.CachedDataRepository
import com.meltarel.android.commons.storage.cache.FileCache
import com.cynenix.conf.izanami.IzanamiRetrofitService
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.conf.izanami.configuration.ConfigurationService
import com.cynenix.conf.izanami.featureflags.FeatureFlagsIzanamiService
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlag
import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlagAdapter
import com.cynenix.injection.qualifiers.SchedulerIo
import com.cynenix.network.parse.MoshiAdapterWrapper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet
import io.reactivex.Scheduler
import retrofit2.Retrofit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class IzanamiModule {

    @Binds
    abstract fun bindFeatureFlagsService(service: FeatureFlagsIzanamiService): FeatureFlagsService

    @Binds
    abstract fun bindConfigurationService(service: ConfigurationIzanami): ConfigurationService

    companion object {

        @Provides
        @Singleton
        fun provideIzanamiRetrofitService(retrofit: Retrofit): IzanamiRetrofitService {
            // Retrofit builds an implementation of the interface from its annotations, using the
            // configuration of the injected Retrofit instance.
            return retrofit.create(IzanamiRetrofitService::class.java)
        }

        @Provides
        @ElementsIntoSet
        fun provideDefaultIzanamiFlags(): Set<IzanamiFeatureFlag> = setOf()

        @Provides
        @ElementsIntoSet
        fun provideIzanamiExperiments(): Set<String> = setOf()

        @Provides
        @IntoSet
        fun provideMoshiAdapter(): MoshiAdapterWrapper =
                MoshiAdapterWrapper.Object(IzanamiFeatureFlagAdapter)

        @Provides
        @Singleton
        internal fun provideFileCache(application: Application): FileCache {
            // Cache files live in the app's cache directory, which the system may clear.
            return FileCache(application.cacheDir)
        }

        @Provides
        @Singleton
        internal fun provideCachedDataRepository(fileCache: FileCache, @SchedulerIo ioScheduler : Scheduler) : CachedDataRepository {
            // Takes the @SchedulerIo scheduler rather than any unqualified Scheduler binding.
            return CachedDataRepository(fileCache, ioScheduler)
        }

    }
}
