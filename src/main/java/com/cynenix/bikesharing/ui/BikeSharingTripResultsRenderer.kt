/*
 * Supplies bike sharing text for trip search results from vehicle and trip models, using the
 * application for string resources. A missing label or integration id becomes an empty string. The
 * arrival line joins a localized prefix, a space and the formatted arrival time.
 */
package com.cynenix.bikesharing.ui

import android.app.Application
import com.cynenix.bikesharing.R
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.renderer.TripResultsRenderer

/**
 * An implementation of a [TripResultsRenderer] for bike sharing.
 */
class BikeSharingTripResultsRenderer(
        private val application: Application
): TripResultsRenderer {

    /**
     * Returns the enum constant's name, "BikeSharing".
     */
    override fun getCategory() = MspCategoryType.BikeSharing.name

    override fun getTitle(model: DetailVehicleModel): String = model.label ?: ""

    override fun getSubtitle(model: DetailVehicleModel): String = model.integrationId ?: ""

    override fun getArrivalText(trip: TripBody) =
            application.getString(R.string.msp_trip_search_result_time_arrive_by_text) +
                    " " +
                    trip.arrival.toDateTime().formatToLocalDateTime(getArrivalTimeFormatter())

    /**
     * Prefers the actual time and falls back to the scheduled one, so the arrival text shows the
     * actual arrival whenever it is known.
     */
    private fun TripBody.TravelTime.toDateTime() = actualTime ?: scheduledTime
}
