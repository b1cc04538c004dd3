package com.cynenix.injection

import android.app.Application
import com.meltarel.android.commons.storage.cache.CachedDataRepository
import com.meltarel.android.commons.storage.cache.FileCache
import com.cynenix.conf.izanami.IzanamiRetrofitService
import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlag
import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlagAdapter
import com.cynenix.network.parse.MoshiAdapterWrapper
import io.reactivex.Scheduler
import retrofit2.Retrofit

abstract class IzanamiModule {

    companion object {

        fun provideIzanamiRetrofitService(retrofit: Retrofit): IzanamiRetrofitService {
            return retrofit.create(IzanamiRetrofitService::class.java)
        }

        /**
         * No default flags and no experiments are provided, so both sets start empty.
         */
        fun provideDefaultIzanamiFlags(): Set<IzanamiFeatureFlag> = setOf()

        fun provideIzanamiExperiments(): Set<String> = setOf()

        /**
         * The feature flag adapter is wrapped as a single object instance rather than built per
         * call.
         */
        fun provideMoshiAdapter(): MoshiAdapterWrapper =
                MoshiAdapterWrapper.Object(IzanamiFeatureFlagAdapter)

        internal fun provideFileCache(application: Application): FileCache {
            // Stored under the app cache directory, which the system may clear, so cached data
            // must be treated as optional.
            return FileCache(application.cacheDir)
        }

        internal fun provideCachedDataRepository(fileCache: FileCache, ioScheduler : Scheduler) : CachedDataRepository {
            return CachedDataRepository(fileCache, ioScheduler)
        }

    }
}
