/*
 * Converts an ApiTrip from the API model into the TripUI model that the trip screens display.
 * mapApiTripToTripUI first maps each leg through an overloaded toUILeg chosen by the leg's subtype
 * and drops legs that fall back to UnknownVehicleUILeg. It then builds the trip from those legs,
 * time texts from TripTimeFormatter, a parking hint from the trip summary's garage, and the most
 * severe message level found on public transport legs. Smaller helpers for shapes, coordinates,
 * times, measurements, lines and messages are shared by the leg mappers. Strings and colors come
 * from ResourceProvider, and the injected configuration decides whether bus labels get a prefix
 * and whether dividers show.
 */
package com.cynenix.publictransport.screens.trip.mapper

import androidx.annotation.ColorInt

import com.meltarel.publictransport.model.api.ApiGarage
import com.meltarel.publictransport.model.api.ApiTrip
import com.meltarel.publictransport.model.api.ApiTripLeg
import com.meltarel.publictransport.model.api.Coordinate
import com.meltarel.publictransport.model.api.IconUrl
import com.meltarel.publictransport.model.api.LegElevation
import com.meltarel.publictransport.model.api.LegEntrance
import com.meltarel.publictransport.model.api.LegIntermediateStop
import com.meltarel.publictransport.model.api.LegLocation
import com.meltarel.publictransport.model.api.LegModality
import com.meltarel.publictransport.model.api.LegPTLine
import com.meltarel.publictransport.model.api.LegShape
import com.meltarel.publictransport.model.api.MessageLevel
import com.meltarel.publictransport.model.api.ParkingQuality
import com.meltarel.publictransport.model.api.PublicTransportStart
import com.meltarel.publictransport.model.api.Stop
import com.meltarel.publictransport.model.api.TripMeasurementAndUnit
import com.meltarel.publictransport.model.api.TripMeasurementAndUnit.MeasurementUnit
import com.meltarel.publictransport.model.api.TripMessage
import com.meltarel.publictransport.model.api.TripTimeInfo
import com.meltarel.publictransport.model.api.VehicleType
import com.cynenix.geojson.LineString
import com.cynenix.geojson.Point
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.decodePolyLines
import com.cynenix.publictransport.PublictransportConfiguration
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter
import com.cynenix.publictransport.screens.trip.models.ui.ParkingChanceTextAndColor
import com.cynenix.publictransport.screens.trip.models.ui.PublicTransportStartUi
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.publictransport.screens.trip.models.ui.TripUiTimeInfo
import com.cynenix.publictransport.screens.trip.models.ui.UICoordinate
import com.cynenix.publictransport.screens.trip.models.ui.UILegElevation
import com.cynenix.publictransport.screens.trip.models.ui.UILegEntrance
import com.cynenix.publictransport.screens.trip.models.ui.UILegIconUrl
import com.cynenix.publictransport.screens.trip.models.ui.UILegIntermediateStop
import com.cynenix.publictransport.screens.trip.models.ui.UILegLine
import com.cynenix.publictransport.screens.trip.models.ui.UILegModality
import com.cynenix.publictransport.screens.trip.models.ui.UILegOriginDestinationInfo
import com.cynenix.publictransport.screens.trip.models.ui.UILegPath
import com.cynenix.publictransport.screens.trip.models.ui.UIStop
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage
import com.cynenix.tools.ResourceProvider

import org.threeten.bp.Duration

import timber.log.Timber
import javax.inject.Inject

/**
 * Holds no mutable state, so one instance can map any number of trips. The parking colors are
 * resolved in the constructor, which means resourceProvider must be able to return colors as soon
 * as the mapper is created.
 */
public class TripUIMapperImpl @Inject public constructor(
    private val publictransportConfiguration: PublictransportConfiguration,
    private val tripTimeFormatter: TripTimeFormatter,
    private val resourceProvider: ResourceProvider,
) : TripUIMapper {
    /**
     * The string resource ids for low, medium and high parking chances are used by both parking
     * mappers: the trip summary version and the ApiGarage extension used for park and ride legs.
     */
    private val highParkingChancesTextResId by lazy { R.string.mmp_search_searchResults_resultCard_parking_high }
    private val mediumParkingChancesTextResId by lazy { R.string.mmp_search_searchResults_resultCard_parking_medium }
    private val lowParkingChancesTextResId by lazy { R.string.mmp_search_searchResults_resultCard_parking_low }
    /**
     * The colors are read once at construction and reused for every trip, so a theme change after
     * the mapper is created is not picked up.
     */
    @ColorInt private val highParkingChancesTextColor =
        resourceProvider.getColorInt(R.color.theme_supportConfirmation)
    @ColorInt private val mediumParkingChancesTextColor =
        resourceProvider.getColorInt(R.color.theme_supportWarning)
    @ColorInt private val lowParkingChancesTextColor =
        resourceProvider.getColorInt(R.color.theme_supportAlert)

    /**
     * Legs are mapped before the TripUI is built because ptMessageLevel is derived from the mapped
     * public transport legs. ptMessageLevel is null when there are no public transport legs or
     * none of them has messages. A message whose API level is null is already mapped to
     * LEVEL_INFORMATION, so it still counts here.
     */
    override fun mapApiTripToTripUI(apiTrip: ApiTrip): TripUI {
        val legs = toUILegs(apiTrip.legs)
        // Most severe message level across all public transport legs
        val level = legs.filterIsInstance<TripUILeg.PublicTransportUILeg>()
            .map { it.messages }
            .map { it.map { it.level } }
            .flatten()
            .maxByOrNull { it.severity }
        // When publicTransportStart is null, the transit start text falls back to the trip
        // departure and an empty station name.
        return TripUI(
            id = apiTrip.id,
            fingerprint = apiTrip.fingerprint,
            fare = apiTrip.fare,
            departure = toTripUiTimeInfo(apiTrip.departure),
            alternativePTDepartures = apiTrip.alternativePTDepartures?.let {
                // Maps the list of alternative departure times through the nullable-list overload
                // of toTripUiTimeInfo. A missing list stays null rather than becoming empty.
                toTripUiTimeInfo(it)
            },
            publicTransportStartUi = apiTrip.publicTransportStart?.let {
                // A trip without a public transport start yields a null publicTransportStartUi.
                toPublicTransportStartUi(it)
            },
            arrival = toTripUiTimeInfo(apiTrip.arrival),
            price = apiTrip.price,
            realtime = apiTrip.realtime,
            duration = toDuration(apiTrip.duration),
            formattedDurationText = tripTimeFormatter.formatTripDuration(
                apiTrip.departure,
                apiTrip.arrival
            ),
            formattedConnectionTimeText = tripTimeFormatter.formatTripTimeRange(
                apiTrip.departure,
                apiTrip.arrival
            ),
            formattedTransitStartSpannableText = tripTimeFormatter.formatTransitStartSpannable(
                apiTrip.publicTransportStart?.pTDeparture ?: apiTrip.departure,
                apiTrip.publicTransportStart?.pTStationName ?: ""
            ),
            formattedTransitFromStartSpannableText = tripTimeFormatter.formatTransitStartFromStationSpannable(
                apiTrip.publicTransportStart?.pTStationName ?: ""
            ),
            disruption = apiTrip.disruption,
            legs = legs,
            parkingChanceTextAndColor = getParkingChanceTextAndColor(apiTrip),
            type = apiTrip.type,
            infoMessages = apiTrip.messages.map { toTripInfoMessage(it) },
            ptMessageLevel = level,
        )
    }

    /**
     * Returns null when the trip has no summary, the summary has no garage, or the garage quality
     * is FALLBACK. The garage name is passed as a format argument to the chosen string.
     */
    private fun getParkingChanceTextAndColor(trip: ApiTrip): ParkingChanceTextAndColor? {
        return trip.summary?.garage?.let { garage ->
            if (garage.parkingQuality == ParkingQuality.FALLBACK) return@let null

            // Any quality other than LOW, MEDIUM or FALLBACK, HIGH included, takes the high-chance
            // text. The color mapping below follows the same rule.
            val textId = when (garage.parkingQuality) {
                ParkingQuality.LOW -> lowParkingChancesTextResId
                ParkingQuality.MEDIUM -> mediumParkingChancesTextResId
                else -> highParkingChancesTextResId
            }

            // Unlike the ApiGarage extension further down, this text is formatted with garageName.
            val text = resourceProvider.getString(textId, garage.garageName)

            val color = when (garage.parkingQuality) {
                ParkingQuality.LOW -> lowParkingChancesTextColor
                ParkingQuality.MEDIUM -> mediumParkingChancesTextColor
                else -> highParkingChancesTextColor
            }

            // This return leaves getParkingChanceTextAndColor directly from inside the inline let
            // block, so the let only produces a value on the FALLBACK path.
            return ParkingChanceTextAndColor(
                text = text,
                textColor = color,
            )
        }
    }

    /**
     * Mapping keeps the API leg order. Unknown legs are removed only after mapping, so the other
     * legs keep their relative order.
     */
    private fun toUILegs(legs: List<ApiTripLeg>): List<TripUILeg> {
        val uiLegs = legs.map { toUILeg(it) }
        return uiLegs.filterNot { it is TripUILeg.UnknownVehicleUILeg }
    }

    /**
     * Picks the typed toUILeg overload from the leg's runtime subtype. Any other subtype becomes
     * UnknownVehicleUILeg, which toUILegs then removes.
     */
    private fun toUILeg(leg: ApiTripLeg): TripUILeg = when (leg) {
        is ApiTripLeg.PublicTransportLeg -> toUILeg(leg)
        is ApiTripLeg.WalkingLeg -> toUILeg(leg)
        is ApiTripLeg.SharingVehicleLeg -> toUILeg(leg)
        is ApiTripLeg.TransferLeg -> toUILeg(leg)
        is ApiTripLeg.StationLeg -> toUILeg(leg)
        is ApiTripLeg.ParkAndRidLeg -> toUILeg(leg)
        is ApiTripLeg.PrivateVehicleLeg -> toUILeg(leg)
        else -> TripUILeg.UnknownVehicleUILeg
    }

    /**
     * Park and ride legs carry a parking spot street name, a parking hint and a garage taken from
     * leg.garage, plus a modality text. Turn-by-turn directions always start as an empty list
     * here.
     */
    private fun toUILeg(leg: ApiTripLeg.ParkAndRidLeg): TripUILeg.ParkAndRidUILeg =
        TripUILeg.ParkAndRidUILeg(
            id = leg.id,
            path = toUILegPath(leg.shape),
            duration = toDuration(leg.duration),
            formattedDurationText = tripTimeFormatter.formatTripDuration(leg.departure, leg.arrival),
            origin = toTripUILegOriginDestinationInfo(
                legLocation = leg.origin,
                tripTimeInfo = leg.departure
            ),
            destinationInfo = toTripUILegOriginDestinationInfo(
                legLocation = leg.destination,
                tripTimeInfo = leg.arrival
            ),
            distanceInMeters = toDistanceInMeters(leg.distance),
            uiLegIconUrl = toUILegIconUrl(leg.iconUrls),
            elevations = leg.elevation?.map { elevation -> toUiLegElevations(elevation) },
            modality = toUiModality(leg.modality),
            modalityText = toModalityText(leg.modality),
            durationWithoutTraffic = toDuration(leg.durationWithoutTraffic),
            parkingSpot = leg.parkingSpot?.streetName,
            parkingChanceTextAndColor = leg.garage.getParkingChanceTextAndColor(),
            garage = leg.garage.toUIGarage(),
            turnByTurnDirections = emptyList(),
        )

    /**
     * Used for park and ride legs. It reads currentQuality, not parkingQuality, and formats the
     * string without the garage name. It returns null for FALLBACK.
     */
    private fun ApiGarage.getParkingChanceTextAndColor(): ParkingChanceTextAndColor? {
        if (currentQuality == ParkingQuality.FALLBACK) return null

        // LOW and MEDIUM get their own texts. Every other non-FALLBACK quality falls through to
        // the high-chance text.
        val text = when (currentQuality) {
            ParkingQuality.LOW -> lowParkingChancesTextResId
            ParkingQuality.MEDIUM -> mediumParkingChancesTextResId
            else -> highParkingChancesTextResId
        }.let { resourceProvider.getString(it) }

        val color = when (currentQuality) {
            ParkingQuality.LOW -> lowParkingChancesTextColor
            ParkingQuality.MEDIUM -> mediumParkingChancesTextColor
            else -> highParkingChancesTextColor
        }

        // The color is chosen with the same three-way rule as the text, so text and color always
        // match.
        return ParkingChanceTextAndColor(text, color)
    }

    /**
     * The line is mapped first because its vehicle type and name decide the label shown on the
     * result card.
     */
    private fun toUILeg(leg: ApiTripLeg.PublicTransportLeg): TripUILeg.PublicTransportUILeg {
        // The same UILegLine is also stored as uiLegLine, so the label and the line data come from
        // a single mapping.
        val uiLegLine = toUiLegLine(leg.line)

        val tripLegToDisplay =
            if (publictransportConfiguration.searchResultCellConfiguration.appendLegLine &&
                uiLegLine.vehicle == UILegLine.UILegLineVehicleType.BUS
            ) {
                // Only bus lines are prefixed, and only when appendLegLine is enabled. For
                // example, a label resource reading "Bus" and a line named "42" give "Bus 42".
                // Every other vehicle type shows just the line name.
                val label = resourceProvider.getString(R.string.mmp_search_searchResults_resultCard_bearcrumbModality_bus)
                "$label ${uiLegLine.name}"
            } else {
                uiLegLine.name
            }

        // showDividers comes straight from the search result cell configuration. Walking and
        // transfer legs copy the same flag.
        return TripUILeg.PublicTransportUILeg(
            id = leg.id,
            path = toUILegPath(leg.shape),
            uiLegLabel = tripLegToDisplay,
            fingerprint = leg.fingerprint,
            duration = toDuration(leg.duration),
            formattedDurationText = tripTimeFormatter.formatTripDuration(leg.departure, leg.arrival),
            origin = toTripUILegOriginDestinationInfo(
                legLocation = leg.origin,
                tripTimeInfo = leg.departure
            ),
            destinationInfo = toTripUILegOriginDestinationInfo(
                legLocation = leg.destination,
                tripTimeInfo = leg.arrival
            ),
            distanceInMeters = toDistanceInMeters(leg.distance),
            uiLegIconUrl = toUILegIconUrl(leg.iconUrls),
            alternativeLegDepartures = leg.alternativeLegDepartures.map {
                    // Each alternative departure is mapped with the single TripTimeInfo overload,
                    // so the list keeps its length and order.
                    tripTimeInfo ->
                toTripUiTimeInfo(tripTimeInfo)
            },
            alternativeLines = toAlternativeUILines(leg.alternativeLines),
            uiLegLine = uiLegLine,
            intermediateStops = leg.intermediateStops.map { toUIIntermediateStops(it) },
            messages = leg.messages.map { toTripInfoMessage(it) },
            disruption = leg.disruption,
            showDividers = publictransportConfiguration.searchResultCellConfiguration.showDividers,
        )
    }

    /**
     * Private vehicle legs carry modality and traffic-free duration but no modality text or
     * parking data. Turn-by-turn directions start empty.
     */
    private fun toUILeg(leg: ApiTripLeg.PrivateVehicleLeg): TripUILeg.PrivateVehicleUILeg =
        TripUILeg.PrivateVehicleUILeg(
            id = leg.id,
            path = toUILegPath(leg.shape),
            duration = toDuration(leg.duration),
            formattedDurationText = tripTimeFormatter.formatTripDuration(leg.departure, leg.arrival),
            origin = toTripUILegOriginDestinationInfo(
                legLocation = leg.origin,
                tripTimeInfo = leg.departure
            ),
            destinationInfo = toTripUILegOriginDestinationInfo(
                legLocation = leg.destination,
                tripTimeInfo = leg.arrival
            ),
            distanceInMeters = toDistanceInMeters(leg.distance),
            uiLegIconUrl = toUILegIconUrl(leg.iconUrls),
            elevations = leg.elevation?.map { elevation -> toUiLegElevations(elevation) },
            modality = toUiModality(leg.modality),
            durationWithoutTraffic = toDuration(leg.durationWithoutTraffic),
            turnByTurnDirections = emptyList(),
        )

    /**
     * Walking legs have no modality. Their distance and elevation profile are copied, along with
     * the divider flag from configuration.
     */
    private fun toUILeg(leg: ApiTripLeg.WalkingLeg): TripUILeg.WalkingUILeg =
        TripUILeg.WalkingUILeg(
            id = leg.id,
            path = toUILegPath(leg.shape),
            duration = toDuration(leg.duration),
            origin = toTripUILegOriginDestinationInfo(
                legLocation = leg.origin,
                tripTimeInfo = leg.departure
            ),
            destinationInfo = toTripUILegOriginDestinationInfo(
                legLocation = leg.destination,
                tripTimeInfo = leg.arrival
            ),
            formattedDurationText = tripTimeFormatter.formatTripDuration(leg.departure, leg.arrival),
            distanceInMeters = toDistanceInMeters(leg.distance),
            uiLegIconUrl = toUILegIconUrl(leg.iconUrls),
            elevations = leg.elevation?.map { elevation -> toUiLegElevations(elevation) },
            showDividers = publictransportConfiguration.searchResultCellConfiguration.showDividers,
            turnByTurnDirections = emptyList(),
        )

    /**
     * Sharing vehicle legs have the same fields as private vehicle legs: modality, traffic-free
     * duration, elevations and an empty turn-by-turn list.
     */
    private fun toUILeg(leg: ApiTripLeg.SharingVehicleLeg): TripUILeg.SharingVehicleUILeg =
        TripUILeg.SharingVehicleUILeg(
            id = leg.id,
            path = toUILegPath(leg.shape),
            duration = toDuration(leg.duration),
            formattedDurationText = tripTimeFormatter.formatTripDuration(leg.departure, leg.arrival),
            origin = toTripUILegOriginDestinationInfo(
                legLocation = leg.origin,
                tripTimeInfo = leg.departure
            ),
            destinationInfo = toTripUILegOriginDestinationInfo(
                legLocation = leg.destination,
                tripTimeInfo = leg.arrival
            ),
            distanceInMeters = toDistanceInMeters(leg.distance),
            uiLegIconUrl = toUILegIconUrl(leg.iconUrls),
            elevations = leg.elevation?.map { elevation -> toUiLegElevations(elevation) },
            modality = toUiModality(leg.modality),
            durationWithoutTraffic = toDuration(leg.durationWithoutTraffic),
            turnByTurnDirections = emptyList(),
        )

    /**
     * A station leg has no origin, destination or times here. Its duration and distance come from
     * the optional in-station values instead.
     */
    private fun toUILeg(leg: ApiTripLeg.StationLeg): TripUILeg.StationUILeg {
        // A missing in-station duration counts as zero. The same zero value feeds both duration
        // and the duration-only formatter overload, so the text always matches the stored
        // duration.
        val durationInStation = leg.durationInStation?.let { toDuration(it) } ?: Duration.ZERO
        return TripUILeg.StationUILeg(
            id = leg.id,
            path = toUILegPath(leg.shape),
            duration = durationInStation,
            distanceInMeters = leg.distanceInStation?.let { toDistanceInMeters(it) } ?: 0.0,
            closestEntrance = leg.closestEntrance?.let { toUILegEntrance(it) },
            platform = leg.platform,
            formattedDurationText = tripTimeFormatter.formatTripDuration(durationInStation),
        )
    }
    /**
     * Transfer legs are mapped like walking legs, with origin, destination, distance, elevations
     * and the divider flag.
     */
    private fun toUILeg(leg: ApiTripLeg.TransferLeg): TripUILeg.TransferUILeg =
        TripUILeg.TransferUILeg(
            id = leg.id,
            path = toUILegPath(leg.shape),
            duration = toDuration(leg.duration),
            origin = toTripUILegOriginDestinationInfo(
                legLocation = leg.origin,
                tripTimeInfo = leg.departure
            ),
            destinationInfo = toTripUILegOriginDestinationInfo(
                legLocation = leg.destination,
                tripTimeInfo = leg.arrival
            ),
            formattedDurationText = tripTimeFormatter.formatTripDuration(leg.departure, leg.arrival),
            distanceInMeters = toDistanceInMeters(leg.distance),
            uiLegIconUrl = toUILegIconUrl(leg.iconUrls),
            elevations = leg.elevation?.map { elevation -> toUiLegElevations(elevation) },
            showDividers = publictransportConfiguration.searchResultCellConfiguration.showDividers,
            turnByTurnDirections = emptyList(),
        )

    /**
     * Both shape encodings end up as a list of LatLng. Polyline strings are decoded by
     * decodePolyLines, and GeoJSON positions have their axes swapped.
     */
    private fun toUILegPath(shape: LegShape): UILegPath {
        val coordinates = when (shape) {
            is LegShape.ShapePolyline -> shape.value.decodePolyLines()
            // GeoJSON coordinates are ordered [longitude, latitude]
            is LegShape.ShapeGeoJson -> shape.value.coordinates.map { lngLat -> LatLng(lngLat[1], lngLat[0]) }
        }

        // The LineString is built in longitude-latitude order from the same coordinates. For
        // example, the GeoJSON position [13.4, 52.5] becomes LatLng(52.5, 13.4) and then
        // Point(13.4, 52.5). The path keeps both the LatLng list and the LineString.
        val points = coordinates.map { latLng ->
            Point.fromLngLatAlt(latLng.longitude, latLng.latitude)
        }.let { LineString.fromPoints(it) }

        return UILegPath(
            color = shape.color,
            polylines = coordinates,
            lineString = points
        )
    }

    /**
     * Map a [LegLocation] (, [TripTimeInfo], [Boolean]) to [UILegOriginDestinationInfo].
     */
    private fun toTripUILegOriginDestinationInfo(
        legLocation: LegLocation,
        tripTimeInfo: TripTimeInfo,
        realTime: Boolean? = null,
    ): UILegOriginDestinationInfo {
        // expectedTime is null when the API has no actual time, while scheduledTime is always
        // present. Every caller in this file omits realTime, so realtime stays null for all leg
        // endpoints.
        return UILegOriginDestinationInfo(
            name = legLocation.name,
            location = toUICoordinate(legLocation.coordinates),
            expectedTime = tripTimeInfo.actualTime?.toOffsetDateTime(),
            scheduledTime = tripTimeInfo.scheduledTime.toOffsetDateTime(),
            realtime = realTime,
            platformText = legLocation.scheduledPlatform,
            stationId = legLocation.stationId
        )
    }

    /**
     * A message without a level is treated as LEVEL_INFORMATION. This makes level non-null, which
     * the ptMessageLevel maximum relies on.
     */
    private fun toTripInfoMessage(tripMessage: TripMessage) =
        UITripInfoMessage(
            head = tripMessage.head,
            text = tripMessage.text,
            iconUrl = tripMessage.iconUrl,
            level = tripMessage.level?.let { toUITripMessageLevel(it) }
                ?: UITripInfoMessage.UITripMessageLevel.LEVEL_INFORMATION,
            affectedStops = tripMessage.affectedStops,
            types = tripMessage.types,
        )

    /**
     * This when expression has no else branch, so adding a new MessageLevel constant requires a
     * matching case here before the code compiles.
     */
    private fun toUITripMessageLevel(level: MessageLevel): UITripInfoMessage.UITripMessageLevel = when (level) {
        MessageLevel.LEVEL_INFORMATION -> UITripInfoMessage.UITripMessageLevel.LEVEL_INFORMATION
        MessageLevel.LEVEL_DISRUPTION -> UITripInfoMessage.UITripMessageLevel.LEVEL_DISRUPTION
        MessageLevel.LEVEL_INFEASIBLE -> UITripInfoMessage.UITripMessageLevel.LEVEL_INFEASIBLE
        MessageLevel.LEVEL_CANCELLATION -> UITripInfoMessage.UITripMessageLevel.LEVEL_CANCELLATION
    }

    /**
     * The list overload maps each elevation point in order through the single-point overload
     * below.
     */
    private fun toUiLegElevations(listElevation: List<LegElevation>) =
        listElevation.map { toUiLegElevations(it) }

    /**
     * Both the distance along the leg and the height go through toDistanceInMeters. A value in
     * MINUTE units is therefore logged and becomes 0.0 instead of failing the mapping.
     */
    private fun toUiLegElevations(legElevation: LegElevation) =
        UILegElevation(
            distanceInMeters = toDistanceInMeters(legElevation.distance),
            elevationInMeters = toDistanceInMeters(legElevation.elevation)
        )

    /**
     * Alternative lines use the same mapping as the leg's main line, so their vehicle types follow
     * the same rules.
     */
    private fun toAlternativeUILines(lines: List<LegPTLine>) =
        lines.map { line -> toUiLegLine(line) }

    /**
     * The API color is stored as backgroundColor and textColor is copied as is. The vehicle type
     * is translated into the UI enum.
     */
    private fun toUiLegLine(line: LegPTLine) = UILegLine(
        name = line.name,
        headSign = line.headSign,
        backgroundColor = line.color,
        textColor = line.textColor,
        vehicle = toUiVehicleType(line.vehicle),
        journeyId = line.journeyId,
    )

    /**
     * Each API vehicle type maps to the UI constant of the same name, except FALLBACK, which
     * becomes UNKNOWN.
     */
    private fun toUiVehicleType(vehicle: VehicleType) =
        when (vehicle) {
            VehicleType.METRO -> UILegLine.UILegLineVehicleType.METRO
            VehicleType.URBAN_RAIL -> UILegLine.UILegLineVehicleType.URBAN_RAIL
            VehicleType.TRAM -> UILegLine.UILegLineVehicleType.TRAM
            VehicleType.BUS -> UILegLine.UILegLineVehicleType.BUS
            VehicleType.FERRY -> UILegLine.UILegLineVehicleType.FERRY
            VehicleType.REGIONAL_RAIL -> UILegLine.UILegLineVehicleType.REGIONAL_RAIL
            VehicleType.LONG_DISTANCE_RAIL -> UILegLine.UILegLineVehicleType.LONG_DISTANCE_RAIL
            VehicleType.HIGH_SPEED_RAIL -> UILegLine.UILegLineVehicleType.HIGH_SPEED_RAIL
            VehicleType.CABLE_CAR -> UILegLine.UILegLineVehicleType.CABLE_CAR
            VehicleType.COG_WHEEL_RAIL -> UILegLine.UILegLineVehicleType.COG_WHEEL_RAIL
            VehicleType.INTERCITY_BUS -> UILegLine.UILegLineVehicleType.INTERCITY_BUS
            VehicleType.SHARE_TAXI -> UILegLine.UILegLineVehicleType.SHARE_TAXI
            VehicleType.RAIL -> UILegLine.UILegLineVehicleType.RAIL
            VehicleType.OTHER -> UILegLine.UILegLineVehicleType.OTHER
            VehicleType.FALLBACK -> UILegLine.UILegLineVehicleType.UNKNOWN
        }

    /**
     * Minute values are truncated toward zero by toLong, so 12.7 minutes becomes a 12-minute
     * Duration. A METER unit is logged through Timber rather than thrown, and yields
     * Duration.ZERO.
     */
    private fun toDuration(measurement: TripMeasurementAndUnit): Duration {
        return when (measurement.unit) {
            MeasurementUnit.MINUTE -> Duration.ofMinutes(measurement.value.toLong())
            MeasurementUnit.METER -> {
                Timber.e(IllegalArgumentException("Wrong MeasurementUnit, the unit cant be METERS for duration"))
                Duration.ZERO
            }
        }
    }
    /**
     * The mirror image of toDuration: METER returns the raw value, while MINUTE is logged and
     * yields 0.0, so a leg with a mislabeled distance still maps.
     */
    private fun toDistanceInMeters(measurement: TripMeasurementAndUnit): Double {
        return when (measurement.unit) {
            MeasurementUnit.MINUTE -> {
                Timber.e(IllegalArgumentException("Wrong MeasurementUnit, the unit cant be MINUTES for distance"))
                0.0
            }
            MeasurementUnit.METER -> measurement.value
        }
    }

    /**
     * Copies the three icon URLs field by field.
     */
    private fun toUILegIconUrl(iconUrl: IconUrl) = UILegIconUrl(
        iconUrl = iconUrl.iconUrl,
        mapMarkerUrl = iconUrl.mapMarkerUrl,
        breadcrumbIconUrl = iconUrl.breadcrumbIconUrl,
    )

    /**
     * Overload for optional lists: a null list stays null, and otherwise each entry is mapped in
     * order.
     */
    private fun toTripUiTimeInfo(infos: List<TripTimeInfo>?) = infos?.map { toTripUiTimeInfo(it) }

    /**
     * The station name is copied unchanged, and the departure uses the single TripTimeInfo
     * overload.
     */
    private fun toPublicTransportStartUi(start: PublicTransportStart) = PublicTransportStartUi(
        departure = toTripUiTimeInfo(start.pTDeparture),
        name = start.pTStationName,
    )

    /**
     * Only the actual time can be null. The scheduled time is always converted with
     * toOffsetDateTime.
     */
    private fun toTripUiTimeInfo(infos: TripTimeInfo) = TripUiTimeInfo(
        actualTime = infos.actualTime?.toOffsetDateTime(),
        scheduledTime = infos.scheduledTime.toOffsetDateTime(),
    )

    /**
     * FALLBACK becomes UNKNOWN. The other modalities map to the UI constant of the same name.
     */
    private fun toUiModality(modality: LegModality) = when (modality) {
        LegModality.CAR -> UILegModality.CAR
        LegModality.BIKE -> UILegModality.BIKE
        LegModality.SKATEBOARD -> UILegModality.SKATEBOARD
        LegModality.E_KICK_SCOOTER -> UILegModality.E_KICK_SCOOTER
        LegModality.FALLBACK -> UILegModality.UNKNOWN
    }

    private fun toModalityText(modality: LegModality) = resourceProvider.getString(
        R.string.mmp_search_journeyDetails_leg_modality_personalCar
    )

    /**
     * The entrance type is copied as is. Only the coordinates are converted.
     */
    private fun toUILegEntrance(entrance: LegEntrance): UILegEntrance {
        return UILegEntrance(
            coordinates = toUICoordinate(entrance.coordinates),
            entranceType = entrance.entranceType,
        )
    }

    /**
     * Arrival and departure times of an intermediate stop go through the single TripTimeInfo
     * overload. Platforms and the cancelled flag are copied unchanged.
     */
    private fun toUIIntermediateStops(stop: LegIntermediateStop): UILegIntermediateStop {
        return UILegIntermediateStop(
            stop = toUIStop(stop.stop),
            arrivalTime = toTripUiTimeInfo(stop.arrivalTime),
            departureTime = toTripUiTimeInfo(stop.departureTime),
            scheduledPlatform = stop.scheduledPlatform,
            actualPlatform = stop.actualPlatform,
            cancelled = stop.cancelled,
        )
    }

    /**
     * The stop's entrances are passed through in their API form, not mapped with toUILegEntrance.
     */
    private fun toUIStop(stop: Stop): UIStop {
        return UIStop(
            coordinates = toUICoordinate(stop.coordinates),
            name = stop.name,
            stationId = stop.stationId,
            entrances = stop.entrances,
        )
    }

    /**
     * Fields are copied by name, so no axis swap happens here. Only GeoJSON shapes in toUILegPath
     * need reordering.
     */
    private fun toUICoordinate(coordinate: Coordinate) = UICoordinate(
        longitude = coordinate.longitude,
        latitude = coordinate.latitude,
    )
}
