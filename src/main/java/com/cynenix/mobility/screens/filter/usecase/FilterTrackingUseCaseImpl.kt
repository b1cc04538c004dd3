/*
 * Picks the filter analytics tracker by origin. setOrigin stores the origin, and each read of
 * filterTracker returns the station tracker for Discovery and the trip tracker for any other
 * origin.
 */
package com.cynenix.mobility.screens.filter.usecase

import javax.inject.Inject
import com.cynenix.mobility.analyticstracking.FilterAnalyticsTracker
import com.cynenix.mobility.analyticstracking.StationFiltersAnalyticsTracker
import com.cynenix.mobility.analyticstracking.TripFiltersAnalyticsTracker

internal class FilterTrackingUseCaseImpl @Inject constructor(
    private val tripFiltersAnalyticsTracker: TripFiltersAnalyticsTracker,
    private val stationFiltersAnalyticsTracker: StationFiltersAnalyticsTracker,
): FilterTrackingUseCase {
    /**
     * Defaults to TripSearch, so filterTracker gives the trip tracker until setOrigin is called
     * with Discovery.
     */
    private var origin: Origin = Origin.TripSearch

    fun getOrigin(): Origin = origin

    override fun setOrigin(origin: Origin) {
        this.origin = origin
    }

    override val filterTracker: FilterAnalyticsTracker
        get() = if (origin == Origin.Discovery) stationFiltersAnalyticsTracker else tripFiltersAnalyticsTracker
}
