/*
 * Declares storing, suspending restoring and clearing of a single cached trip UI model.
 */
package com.cynenix.publictransport.screens.trip.detail.usecases

import com.cynenix.publictransport.screens.trip.models.ui.TripUI

interface StoreRestoreTripUiUseCase {

    fun storeTripUI(tripUI: TripUI)

    suspend fun restoreTripUI():TripUI?

    fun clear()
}
