/*
 * Hilt module that wires subscriptions into the singleton component. It binds the tracking
 * interface to its implementation and creates the Retrofit service. It then builds the loading use
 * case around that service. The providers have no scope annotation, so every injection gets a new
 * instance.
 */
package com.meltarel.subscriptions.injection

import com.meltarel.subscriptions.api.SubscriptionsApiService
import com.meltarel.subscriptions.tracking.TrackSubscriptionUseCase
import com.meltarel.subscriptions.tracking.TrackSubscriptionUseCaseImpl
import com.meltarel.subscriptions.usecases.LoadSubscriptionsUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class SubscriptionsModule {

    @Binds
    abstract fun bindTrackSubscriptionUseCase(impl: TrackSubscriptionUseCaseImpl): TrackSubscriptionUseCase

    @Module
    companion object {

        @Provides
        internal fun provideLoadSubscriptionUseCase(
            api: SubscriptionsApiService
        ): LoadSubscriptionsUseCase =
            LoadSubscriptionsUseCase(
                api
            )

        @Provides
        internal fun provideSubscriptionsApiService(
            retrofit: Retrofit
        ): SubscriptionsApiService = retrofit.create(SubscriptionsApiService::class.java)
    }
}
