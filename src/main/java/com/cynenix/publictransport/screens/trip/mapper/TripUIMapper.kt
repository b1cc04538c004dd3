/*
 * Declares the single contract for turning an API trip into its UI model.
 */
package com.cynenix.publictransport.screens.trip.mapper

import com.meltarel.publictransport.model.api.ApiTrip
import com.cynenix.publictransport.screens.trip.models.ui.TripUI

interface TripUIMapper {

    fun mapApiTripToTripUI(apiTrip: ApiTrip): TripUI
}
