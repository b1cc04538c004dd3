package com.meltarel.publictransport.tracking.injection

import com.meltarel.publictransport.tracking.TripSearchIdStore

abstract class TrackingPtModule {
    companion object{
        /**
         * Hands out the single TripSearchIdStore object, so every consumer shares one
         * routeSearchId.
         */
        internal fun provideIdStore() = TripSearchIdStore
    }
}
