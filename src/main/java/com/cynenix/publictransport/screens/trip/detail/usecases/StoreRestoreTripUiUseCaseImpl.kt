/*
 * Keeps one TripUI in CachedDataRepository. Store, restore and clear all use the same fixed key,
 * so they act on one entry. Restore reads it back as TripUI and may return null.
 */
package com.cynenix.publictransport.screens.trip.detail.usecases

import com.meltarel.android.commons.storage.cache.CachedDataRepository
import com.cynenix.publictransport.screens.trip.models.ui.TripUI

class StoreRestoreTripUiUseCaseImpl(private val cachedDataRepository: CachedDataRepository) :
    StoreRestoreTripUiUseCase {

    override fun storeTripUI(tripUI: TripUI) {
        cachedDataRepository.store("ldr_trip_ui", tripUI)
    }

    override suspend fun restoreTripUI(): TripUI? {
        return cachedDataRepository.restore("ldr_trip_ui", TripUI::class.java)
    }

    override fun clear() {
        cachedDataRepository.remove("ldr_trip_ui")
    }
}
