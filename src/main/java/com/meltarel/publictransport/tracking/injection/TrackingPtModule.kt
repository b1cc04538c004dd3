/*
 * Registers tracking bindings in Hilt's singleton component. Each @Binds method maps a use case
 * interface to its injectable Impl, so code asking for TrackTripUseCase, TrackTripDetailUseCase or
 * TrackTicketPurchaseUseCase gets the matching implementation. The companion's @Provides method
 * returns the TripSearchIdStore object itself, so every injection point shares the same instance
 * and search ID.
 */
package com.meltarel.publictransport.tracking.injection

import com.meltarel.publictransport.tracking.TripSearchIdStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.meltarel.publictransport.tracking.TrackTripUseCase
import com.meltarel.publictransport.tracking.TrackTripUseCaseImpl
import com.meltarel.publictransport.tracking.TrackTripDetailUseCase
import com.meltarel.publictransport.tracking.TrackTripDetailUseCaseImpl
import com.meltarel.publictransport.tracking.TrackTicketPurchaseUseCase
import com.meltarel.publictransport.tracking.TrackTicketPurchaseUseCaseImpl
import dagger.Binds

@Module
@InstallIn(SingletonComponent::class)
abstract class TrackingPtModule {

    @Binds
    internal abstract fun bindTrackTripUseCase(impl: TrackTripUseCaseImpl): TrackTripUseCase

    @Binds
    internal abstract fun bindTrackTripDetailUseCase(impl: TrackTripDetailUseCaseImpl): TrackTripDetailUseCase

    @Binds
    internal abstract fun bindTrackTicketPurchaseUseCase(impl: TrackTicketPurchaseUseCaseImpl): TrackTicketPurchaseUseCase

    @Module
    companion object{
        @Provides
        internal fun provideIdStore() = TripSearchIdStore
    }
}
