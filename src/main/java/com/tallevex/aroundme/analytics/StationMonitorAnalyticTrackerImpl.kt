/*
 * Computes station details metrics off the calling thread and reports them as view or exit events.
 * Both public tracking methods go through trackStationDetails. It launches on the injected
 * dispatcher, asks the repository for the user location, derives the line count, mode types and
 * distance, then passes them to an event-building callback. setSelectedFromSource stores an origin
 * that the next view event reads and then clears, so it should be set before that view is tracked.
 */
package com.tallevex.aroundme.analytics

import com.meltarel.flavor.injection.IoDispatcher
import com.cynenix.data.Location
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.extension.haversineDistanceInMeter
import com.tallevex.aroundme.analytics.models.StationMonitorSelectedFrom
import com.tallevex.aroundme.io.PublicTransportAroundMeRepository
import com.tallevex.aroundme.models.DepartureItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.StationDetailsExitProperties
import unnamed.StationDetailsViewProperties
import javax.inject.Inject

class StationMonitorAnalyticTrackerImpl @Inject constructor(
    private val repository: PublicTransportAroundMeRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : StationMonitorAnalyticTracker {

    /**
     * The SupervisorJob keeps one failed tracking launch from cancelling the scope, so later
     * events can still launch.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Null means no source has been set, and the view event then reports the MAP source.
     */
    private var currentSelectedFrom: StationMonitorSelectedFrom? = null

    override fun trackStationDetailsView(selectedStopLocation: Location?, departures: List<DepartureItem>?, stationName: String?) {
        trackStationDetails(selectedStopLocation, departures) { linesCount, modeTypes, distanceToUser ->
            EventTracking.trackEvent(
                Event(
                    StationDetailsViewProperties(
                        distanceToStation = distanceToUser.toLong(),
                        lineCount = linesCount.toLong(),
                        modality = modeTypes,
                        originScreen = currentSelectedFrom?.source ?: StationMonitorSelectedFrom.MAP.source,
                        stationLat = selectedStopLocation?.latitude,
                        stationLon = selectedStopLocation?.longitude,
                        stationName = stationName
                    )
                )
            )
            // Cleared after use, so a later view without a new setSelectedFromSource call falls
            // back to MAP instead of reusing an old source.
            currentSelectedFrom = null
        }
    }

    override fun trackStationDetailsExit(selectedStopLocation: Location?, departures: List<DepartureItem>?) {
        trackStationDetails(selectedStopLocation, departures) { linesCount, modeTypes, distanceToUser ->
            EventTracking.trackEvent(
                Event(
                    StationDetailsExitProperties(
                        distanceToStation = distanceToUser.toLong(),
                        lineCount = linesCount.toLong(),
                        modality = modeTypes
                    )
                )
            )
        }
    }

    private fun trackStationDetails(
        selectedStopLocation: Location?,
        departures: List<DepartureItem>?,
        tracker: (Int, List<String>, Int) -> Unit,
    ) {
        // If either the location or the departures list is null, nothing is launched and no event
        // is sent.
        if (selectedStopLocation != null && departures != null) {
            coroutineScope.launch {
                val userLocation = repository.getUserLocation()
                val distanceToUser = userLocation?.let {
                    // The haversine distance in metres is truncated to Int, so 152.9 m is reported
                    // as 152.
                    it.haversineDistanceInMeter(selectedStopLocation).toInt()
                } ?: -1 // -1 when the user location is unknown

                // Counts distinct line names, so departures on lines [L1, L1, L2] give 2.
                val linesCount = departures.map { it.line.name }.distinct().count()
                // Lowercases before removing duplicates, so "Bus" and "BUS" collapse into one
                // "bus" entry.
                val modeTypes = departures.map { it.vehicleType.lowercase() }.distinct()

                tracker(
                    linesCount,
                    modeTypes,
                    distanceToUser
                )
            }
        }
    }

    override fun setSelectedFromSource(selectedFrom: StationMonitorSelectedFrom) {
        currentSelectedFrom = selectedFrom
    }
}
