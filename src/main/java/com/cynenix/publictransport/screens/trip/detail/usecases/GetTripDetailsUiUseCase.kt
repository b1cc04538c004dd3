/*
 * Declares a suspending lookup that returns a trip's UI model or an error for a possibly null ID.
 */
package com.cynenix.publictransport.screens.trip.detail.usecases

import com.cynenix.data.Result
import com.cynenix.publictransport.screens.trip.models.ui.TripUI

interface GetTripDetailsUiUseCase {

    suspend fun getTripUI(tripId: String?): Result<TripUI>
}
