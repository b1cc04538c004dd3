/*
 * Fetches trip details through TripSearchInteractor and rewraps the outcome as a Result of TripUI.
 */
package com.cynenix.publictransport.screens.trip.detail.usecases

import com.cynenix.data.Result
import com.cynenix.publictransport.screens.trip.connections.publictransport.TripSearchInteractor
import com.cynenix.publictransport.screens.trip.models.ui.TripUI

class GetTripDetailsUiUseCaseImpl(
    private val tripSearchInteractor: TripSearchInteractor
) : GetTripDetailsUiUseCase {
    /**
     * Builds a new Error carrying the same throwable and code, and a new Success around the
     * returned value. The nullable tripId is passed on unchanged.
     */
    override suspend fun getTripUI(tripId: String?): Result<TripUI> =
        when (val trip = tripSearchInteractor.getTripDetails(tripId)) {
            is Result.Error -> Result.Error(trip.throwable, trip.code)
            is Result.Success -> Result.Success(trip.value)
        }
}
