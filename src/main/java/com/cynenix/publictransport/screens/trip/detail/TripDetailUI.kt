/*
 * Defines the two item kinds in the trip detail list: one per public transport leg, and a footer.
 */
package com.cynenix.publictransport.screens.trip.detail

import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg

sealed class TripDetailUI {
    data class PublicTransportLeg(val leg: TripUILeg) : TripDetailUI()
    object Footer : TripDetailUI()
}
