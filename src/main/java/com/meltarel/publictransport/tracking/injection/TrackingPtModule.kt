package com.meltarel.publictransport.tracking.injection

import com.meltarel.publictransport.tracking.TripSearchIdStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class TrackingPtModule {
    @Module
    companion object{
        /**
         * Hands out the single TripSearchIdStore object, so every consumer shares one
         * routeSearchId.
         */
        @Provides
        internal fun provideIdStore() = TripSearchIdStore
    }
}
