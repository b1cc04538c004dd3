/*
 * Supplies moped-specific texts for trip search results: the category key, a battery subtitle and
 * the arrival line.
 */
package com.meltarel.mopedsharing.ui.renderer

import android.app.Application

import com.meltarel.mopedsharing.R
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.renderer.TripResultsRenderer

import org.threeten.bp.OffsetDateTime

class MopedSharingTripResultsRenderer(private val application: Application) : TripResultsRenderer {

    override fun getCategory(): String = MspCategoryType.MopedSharing.name

    /**
     * A null fuelLevel gives an empty string, so no battery text is shown.
     */
    override fun getSubtitle(model: DetailVehicleModel): String =
        model.fuelLevel?.let { application.getString(R.string.msp_scooter_sharing_vehicle_details_battery_level, model.fuelLevel) } ?: ""

    /**
     * Built as the localized prefix, one space, then the arrival time formatted with the
     * interface's arrival formatter.
     */
    override fun getArrivalText(trip: TripBody): String =
        application.getString(R.string.msp_trip_search_result_time_arrive_by_text) + " " + toDateTime(trip.arrival).formatToLocalDateTime(getArrivalTimeFormatter())

    /**
     * Prefers the actual time over the scheduled one; for example, scheduled 10:00 with actual
     * 10:07 yields 10:07.
     */
    private fun toDateTime(travelTime: TripBody.TravelTime): OffsetDateTime {
        return travelTime.actualTime ?: travelTime.scheduledTime
    }
}
