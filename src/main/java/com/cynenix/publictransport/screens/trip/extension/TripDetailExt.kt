/*
 * Derives trip facts from UI legs: how many transfer legs a trip has, whether a leg counts as a
 * transit ride, and the analytics state sent for a departure's details.
 */
package com.cynenix.publictransport.screens.trip.extension

import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.tallevex.aroundme.analytics.models.DepartureDetailsAnalyticState

fun TripUI.toTransferCount(): Int = this.legs.count { tripLeg -> tripLeg is TripUILeg.TransferUILeg }.coerceAtLeast(0)

fun TripUILeg.isTransit(): Boolean =
    this is TripUILeg.PublicTransportUILeg || this is TripUILeg.ParkAndRidUILeg


/**
 * The line label joins name and head sign with one space, and delayIndicator is always false here.
 */
fun TripUILeg.PublicTransportUILeg.toDepartureDetailsAnalyticsState(originScreen: String) =
    DepartureDetailsAnalyticState(
        lineName = uiLegLine.name + " " + uiLegLine.headSign,
        stationName = origin.name,
        delayIndicator = false,
        modeType = uiLegLine.vehicle.name,
        origin = originScreen
    )
