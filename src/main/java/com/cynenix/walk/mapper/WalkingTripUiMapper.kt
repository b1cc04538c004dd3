/*
 * Turns a trip-search response into the single walking trip shown in the UI, or null when there is
 * none. mapWalkingApiTripToUi picks the trip and its first walking leg, then fills each UI field
 * through private extension helpers that convert coordinates, icon URLs, times and measurements.
 * Duration comes from the trip, while path, distance and icons come from the leg. Each injected
 * formatter runs twice, once short and once with fullUnit = true.
 */
package com.cynenix.walk.mapper

import com.cynenix.walk.extensions.toUILegPath
import com.cynenix.walk.formatter.DistanceFormatter
import com.cynenix.walk.formatter.DurationFormatter
import com.cynenix.walk.models.ApiTripLeg
import com.cynenix.walk.models.ApiTripsResponse
import com.cynenix.walk.models.Coordinate
import com.cynenix.walk.models.IconUrl
import com.cynenix.walk.models.LegLocation
import com.cynenix.walk.models.TripMeasurementAndUnit
import com.cynenix.walk.models.TripMeasurementAndUnit.MeasurementUnit.METER
import com.cynenix.walk.models.TripMeasurementAndUnit.MeasurementUnit.MINUTE
import com.cynenix.walk.models.TripTimeInfo
import com.cynenix.walk.models.TripType
import com.cynenix.walk.models.UICoordinate
import com.cynenix.walk.models.UILegIconUrl
import com.cynenix.walk.models.UILegOriginDestinationInfo
import com.cynenix.walk.models.WalkingUiTrip

import org.threeten.bp.Duration
import org.threeten.bp.format.DateTimeFormatter

import timber.log.Timber

class WalkingTripUiMapper internal constructor(
    private val distanceFormatter: DistanceFormatter,
    private val durationFormatter: DurationFormatter
) {

    /**
     * Built on first use and then reused for every origin and destination time; the 24-hour
     * pattern renders 14:05 rather than 2:05 PM.
     */
    private val hourMinuteFormatter by lazy { DateTimeFormatter.ofPattern("HH:mm") }

    fun mapWalkingApiTripToUi(apiTrip: ApiTripsResponse): WalkingUiTrip? {
        // Only the first PURE_WALK trip in response order is used, and an empty trip list or no
        // match yields null.
        val walkingTrip = apiTrip.trips.firstOrNull { it.type == TripType.PURE_WALK } ?: return null
        // Legs of other types are skipped, so a walking trip without any WalkingLeg also yields
        // null.
        val walkingLeg = walkingTrip.legs.filterIsInstance<ApiTripLeg.WalkingLeg>().firstOrNull() ?: return null
        return with(walkingLeg) {
            WalkingUiTrip(
                id = walkingTrip.id,
                fingerprint = walkingTrip.fingerprint,
                path = shape.toUILegPath(),
                origin = toTripUILegOriginDestinationInfo(origin, walkingTrip.departure),
                destinationInfo = toTripUILegOriginDestinationInfo(destination, arrival),
                duration = walkingTrip.duration.toDuration(),
                durationText = durationFormatter.formatDurationString(
                    duration = walkingTrip.duration.toDuration()
                ),
                distanceText = distanceFormatter.formatDistanceString(
                    distanceInMeters = distance.toDistanceInMeters()
                ),
                uiLegIconUrl = iconUrls.toUILegIconUrl(),
                durationDescription = durationFormatter.formatDurationString(
                    duration = walkingTrip.duration.toDuration(),
                    fullUnit = true
                ),
                distanceDescription = distanceFormatter.formatDistanceString(
                    distanceInMeters = distance.toDistanceInMeters(),
                    fullUnit = true
                )
            )
        }
    }

    private fun toTripUILegOriginDestinationInfo(
        legLocation: LegLocation, tripTimeInfo: TripTimeInfo
    ) = with(legLocation) {
        UILegOriginDestinationInfo(
            name = name,
            location = coordinates.toUICoordinate(),
            formattedTimeText = hourMinuteFormatter.format(tripTimeInfo.toOffsetDateTime())
        )
    }

    /**
     * A duration given in meters is logged as an error and becomes Duration.ZERO instead of
     * throwing, so a bad unit shows as zero time; {value 12, MINUTE} gives 12 minutes.
     */
    private fun TripMeasurementAndUnit.toDuration() = when (unit) {
        METER -> {
            Timber.e(IllegalArgumentException("Wrong MeasurementUnit, the unit cant be METERS for duration"))
            Duration.ZERO
        }
        MINUTE -> Duration.ofMinutes(value.toLong())
    }

    /**
     * Mirrors toDuration: a value in minutes is logged and mapped to 0 meters, while {value 850,
     * METER} passes through as 850.
     */
    private fun TripMeasurementAndUnit.toDistanceInMeters() = when (unit) {
        MINUTE -> {
            Timber.e(IllegalArgumentException("Wrong MeasurementUnit, the unit cant be MINUTES for distance"))
            0
        }
        METER -> value
    }

    private fun IconUrl.toUILegIconUrl() = UILegIconUrl(
        iconUrl = iconUrl, mapMarkerUrl = mapMarkerUrl
    )

    private fun Coordinate.toUICoordinate() = UICoordinate(
        longitude = longitude, latitude = latitude
    )

    /**
     * Prefers the actual time when present and falls back to the scheduled one, so a delayed
     * departure shows its real clock time.
     */
    private fun TripTimeInfo.toOffsetDateTime() =
        actualTime?.toOffsetDateTime() ?: scheduledTime.toOffsetDateTime()
}
