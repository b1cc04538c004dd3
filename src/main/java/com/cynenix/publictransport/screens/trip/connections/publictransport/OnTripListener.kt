/*
 * Callbacks from connection rows cover a trip tap with its position, a fare tap with the
 * experiment flag, and load-more requests by direction.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.meltarel.publictransport.model.api.Fare
import com.cynenix.publictransport.screens.trip.models.ui.TripUI

interface OnTripListener {
    fun onTripClicked(trip: TripUI, position: Int)
    fun onPriceClicked(fare: Fare, isPriceBtnExperiment: Boolean)
    fun onLoadMoreTrips(type: LoadMoreType)
}
