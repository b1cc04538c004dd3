/*
 * Supplies the scooter sharing texts for trip result entries: the vehicle label as title, a
 * battery level subtitle, the category name and an arrival line. The arrival line joins a prefix
 * string and a formatted time, using the actual arrival time when it exists and the scheduled time
 * when it does not.
 */
package com.cynenix.scootersharing.renderer

import android.app.Application

import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.scootersharing.R
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.renderer.TripResultsRenderer

import org.threeten.bp.OffsetDateTime

/**
 * Scooter Sharing implementation of [TripResultsRenderer].
 * It is responsible for rendering modes of transportation details.
 */
internal class ScooterSharingTripResultsRenderer(
    private val application: Application
) : TripResultsRenderer {

    override fun getTitle(model: DetailVehicleModel): String? = model.label

    /**
     * An empty string when fuelLevel is null, so the subtitle is never null.
     */
    override fun getSubtitle(model: DetailVehicleModel): String =
        if (model.fuelLevel != null) {
            application.getString(
                R.string.msp_scooter_sharing_vehicle_details_battery_level,
                model.fuelLevel
            )
        } else {
            ""
        }

    override fun getCategory(): String = MspCategoryType.ScooterSharing.name

    override fun getArrivalText(trip: TripBody): String =
        application.getString(R.string.msp_trip_search_result_time_arrive_by_text) + " " +
            trip.arrival.toDateTime().formatToLocalDateTime(getArrivalTimeFormatter())

    /**
     * Prefers actualTime, so an updated time replaces the scheduled one as soon as it is set.
     */
    private fun TripBody.TravelTime.toDateTime(): OffsetDateTime =
        actualTime ?: scheduledTime
}
