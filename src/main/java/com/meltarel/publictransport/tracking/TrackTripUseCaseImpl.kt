/*
 * Reports route search events: a request, and then an error or the results. trackSearchRequest
 * makes a new id in TripSearchIdStore, and the other two read that stored id, so the request must
 * be tracked first for all three events to share one id. Every event repeats the start, end and
 * via points, the mode lists, the time picker fields and the transfer settings.
 */
package com.meltarel.publictransport.tracking

import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking

import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

import unnamed.RouteSearchErrorProperties
import unnamed.RouteSearchRequestProperties
import unnamed.RouteSearchResultsProperties
import javax.inject.Inject

/**
 * The search id lives in the injected TripSearchIdStore rather than in this class, and it links
 * the three search events.
 */
class TrackTripUseCaseImpl @Inject constructor(
    private val searchIdStore: TripSearchIdStore

) : TrackTripUseCase {

    /**
     * Records the start of a search and opens a new search id for it.
     */
    override fun trackSearchRequest(
        requestParameters: RequestParameters,
        requestSettings: RequestSettings
    ) {
        // generateNewID is called while the event is being built, so the new id is already in the
        // store when trackSearchError or trackSearchResults read it. Start, end and via
        // coordinates go through return0OnNaN, so a NaN becomes 0.0. A missing via point or via
        // location gives null via coordinates instead. The mode lists, transfer count and transfer
        // time are copied from the settings unchanged.
        EventTracking.trackEvent(Event(
            RouteSearchRequestProperties(
                routeSearchId = searchIdStore.generateNewID(),
                startLat = return0OnNaN(requestParameters.start.location.latitude),
                startLon = return0OnNaN(requestParameters.start.location.longitude),
                startName = requestParameters.start.name,
                endLat = return0OnNaN(requestParameters.end.location.latitude),
                endLon = return0OnNaN(requestParameters.end.location.longitude),
                endName = requestParameters.end.name,
                viaLat = requestParameters.via?.location?.run { return0OnNaN(latitude) },
                viaLon = requestParameters.via?.location?.run { return0OnNaN(longitude) },
                viaName = requestParameters.via?.name,
                modalityTab = requestParameters.modalityTab,
                disabledModes = requestSettings.disabledModes,
                enabledModes = requestSettings.enabledModes,
                timepickerOffset = toTimePickerOffset(requestParameters),
                timePickerSetting = toTimePickerSetting(requestParameters),
                numberOfTransfers = requestSettings.numberOfTransfers,
                transferTime = requestSettings.transferTime
            )
        ))
    }

    /**
     * Records a failed search under the stored search id and creates no new id.
     */
    override fun trackSearchError(
        requestParameters: RequestParameters,
        requestSettings: RequestSettings,
        requestErrorMessage: RequestErrorMessage
    ) {
        // Sends the same fields as the request event, built the same way, plus the error message's
        // value. The time picker offset is measured again against the current clock, so it can
        // differ from the offset sent with the request.
        EventTracking.trackEvent(Event(
            RouteSearchErrorProperties(
                routeSearchId = searchIdStore.routeSearchId,
                startLat = return0OnNaN(requestParameters.start.location.latitude),
                startLon = return0OnNaN(requestParameters.start.location.longitude),
                startName = requestParameters.start.name,
                endLat = return0OnNaN(requestParameters.end.location.latitude),
                endLon = return0OnNaN(requestParameters.end.location.longitude),
                endName = requestParameters.end.name,
                viaLat = requestParameters.via?.location?.run { return0OnNaN(latitude) },
                viaLon = requestParameters.via?.location?.run { return0OnNaN(longitude) },
                viaName = requestParameters.via?.name,
                modalityTab = requestParameters.modalityTab,
                disabledModes = requestSettings.disabledModes,
                enabledModes = requestSettings.enabledModes,
                timepickerOffset = toTimePickerOffset(requestParameters),
                timePickerSetting = toTimePickerSetting(requestParameters),
                numberOfTransfers = requestSettings.numberOfTransfers,
                transferTime = requestSettings.transferTime,
                errorMessage = requestErrorMessage.value
            )
        ))
    }

    /**
     * Records a successful search under the stored search id, together with the route counts
     * found.
     */
    override fun trackSearchResults(
        requestParameters: RequestParameters,
        requestSettings: RequestSettings,
        requestResults: RequestResults
    ) {
        // Each Int count from RequestResults is widened to Long, and counts left at their default
        // are sent as 0. The other fields match the request event, and the time picker offset is
        // again taken from the clock at the moment of this call.
        EventTracking.trackEvent(Event(
            RouteSearchResultsProperties(
                routeSearchId = searchIdStore.routeSearchId,
                startLat = return0OnNaN(requestParameters.start.location.latitude),
                startLon = return0OnNaN(requestParameters.start.location.longitude),
                startName = requestParameters.start.name,
                endLat = return0OnNaN(requestParameters.end.location.latitude),
                endLon = return0OnNaN(requestParameters.end.location.longitude),
                endName = requestParameters.end.name,
                viaLat = requestParameters.via?.location?.run { return0OnNaN(latitude) },
                viaLon = requestParameters.via?.location?.run { return0OnNaN(longitude) },
                viaName = requestParameters.via?.name,
                totalRoutesCount = requestResults.totalRoutesCount.toLong(),
                routesCountPublicTransport = requestResults.routesCountPublicTransport.toLong(),
                routesCountParkAndRide = requestResults.routesCountParkAndRide.toLong(),
                routesCountRideHailing = requestResults.routesCountRideHailing.toLong(),
                routesCountBikeSharing = requestResults.routesCountBikeSharing.toLong(),
                routesCountCarSharing = requestResults.routesCountCarSharing.toLong(),
                routesCountWalking = requestResults.routesCountWalking.toLong(),
                modalityTab = requestParameters.modalityTab,
                disabledModes = requestSettings.disabledModes,
                enabledModes = requestSettings.enabledModes,
                timepickerOffset = toTimePickerOffset(requestParameters),
                timePickerSetting = toTimePickerSetting(requestParameters),
                numberOfTransfers = requestSettings.numberOfTransfers,
                transferTime = requestSettings.transferTime
            )
        ))
    }

    /**
     * Returns "arrival" when the arrival flag is set and "departure" otherwise, so an unset flag
     * reports departure.
     */
    private fun toTimePickerSetting(requestParameters: RequestParameters): String =
        if (requestParameters.isTimePickerSettingArrival) "arrival" else "departure"

    /**
     * Picks the time that matches the chosen setting: with the arrival flag set, it returns the
     * arrival time even if a departure time is also given. Returns null when that chosen time is
     * null.
     */
    private fun toTimePickerTime(requestParameters: RequestParameters): OffsetDateTime? =
        if (requestParameters.isTimePickerSettingArrival) requestParameters.arrival else requestParameters.departure

    /**
     * Gives minutes from now until the chosen time, rounded toward zero, and negative when that
     * time is in the past. For example, a departure 90.5 minutes ahead gives 90, and one 30
     * minutes ago gives -30. The value depends on when the event is tracked, not on when the
     * search was made. Null when no time was chosen.
     */
    private fun toTimePickerOffset(requestParameters: RequestParameters): Long? =
        toTimePickerTime(requestParameters)?.let { Duration.between(OffsetDateTime.now(), it).toMinutes() }
}
