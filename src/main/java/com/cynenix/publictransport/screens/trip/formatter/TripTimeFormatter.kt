/*
 * Declares the text formatting contract for trip screens: clock-time ranges, departure lines with
 * a realtime deviation, short and full durations, dates and short weekday names, all returned as
 * plain strings.
 */
package com.cynenix.publictransport.screens.trip.formatter

import com.meltarel.publictransport.model.api.TripTimeInfo
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

interface TripTimeFormatter {
    fun formatTripTimeRange(tripDepartureTimeInfo: TripTimeInfo, tripArrivalTimeInfo: TripTimeInfo): String
    fun formatTransitStartFromStationSpannable(name: String): String
    fun formatTransitStartSpannable(tripDepartureTimeInfo: TripTimeInfo, name: String): String
    /**
     * There are two overloads: one derives the duration from departure and arrival times, and the
     * other formats a given Duration.
     */
    fun formatTripDuration(tripDepartureTimeInfo: TripTimeInfo, tripArrivalTimeInfo: TripTimeInfo): String
    fun formatTripDuration(duration: Duration): String
    fun formatTripDurationFullText(duration: Duration): String
    fun formatTripDate(datetime: OffsetDateTime): String
    fun formatTripDayOfWeekShort(datetime: OffsetDateTime): String
}
