/*
 * Reports route detail screen events, and every one is tagged with the search id held in the
 * injected TripSearchIdStore. These methods only read routeSearchId and never call generateNewID,
 * so a detail event carries whatever id the route search tracking last stored. Each call builds
 * one properties object and passes it straight to EventTracking.trackEvent.
 */
package com.meltarel.publictransport.tracking

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking

import unnamed.PTRouteDetailsExitProperties
import unnamed.PTRouteDetailsTicketClickProperties
import unnamed.PTRouteDetailsViewProperties
import javax.inject.Inject

class TrackTripDetailUseCaseImpl @Inject constructor(
    private val searchIdStore: TripSearchIdStore
) : TrackTripDetailUseCase {

    /**
     * Copies the view parameters field by field into the event; the count of public transport
     * legs, numberOfPTLegs, is sent under the name numberOfLegs.
     */
    override fun trackDetailView(parameters: DetailViewParameters) {
        EventTracking.trackEvent(Event(
            PTRouteDetailsViewProperties(
                routeSearchId = searchIdStore.routeSearchId,
                routeId = parameters.routeId,
                ticketCTA = parameters.ticketCTA,
                priceEUR = parameters.priceEUR,
                alarmCTA = parameters.alarmCTA,
                liveNavigationCTA = parameters.liveNavigationCTA,
                rank = parameters.rank,
                totalRoutesCount = parameters.totalRoutesCount,

                startName = parameters.startName,
                startLat = parameters.startLat,
                startLon = parameters.startLon,

                endName = parameters.endName,
                endLat = parameters.endLat,
                endLon = parameters.endLon,

                distanceInMeters = parameters.distanceInMeters,
                distanceInMinutes = parameters.distanceInMinutes,
                numberOfLegs = parameters.numberOfPTLegs
            )
        ))
    }

    /**
     * Sends only the route id and the current search id.
     */
    override fun trackDetailExit(routeId: String) {
        EventTracking.trackEvent(Event(
            PTRouteDetailsExitProperties(
                routeId = routeId,
                routeSearchId = searchIdStore.routeSearchId
            )
        ))
    }

    /**
     * The price argument is sent under the name priceEUR, with the route id and the current search
     * id.
     */
    override fun trackDetailTicketClick(routeId: String, price: Double) {
        EventTracking.trackEvent(Event(
            PTRouteDetailsTicketClickProperties(
                routeId = routeId,
                priceEUR = price,
                routeSearchId = searchIdStore.routeSearchId
            )
        ))
    }

}
