/*
 * Maps Place, Stop, Location and DepartureItem values into public transport points, map
 * coordinates and analytics state. Place points carry blank ids and empty provider data. Stop
 * points keep their id, the "stop" type and one VehicleInfo per vehicle.
 */
package com.tallevex.aroundme.extension

import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.mapabstraction.LatLng
import com.tallevex.aroundme.analytics.models.DepartureDetailsAnalyticState
import com.tallevex.aroundme.models.DepartureItem
import com.tallevex.aroundme.models.PublicTransportPoint
import com.tallevex.aroundme.models.PublicTransportProviderData
import com.tallevex.aroundme.models.SizeHint
import com.tallevex.aroundme.models.Stop
import com.tallevex.aroundme.models.VehicleInfo

fun Place.toPublicTransportPoint() = PublicTransportPoint(
    null,
    "",
    name,
    Location(this.location.latitude, this.location.longitude),
    "",
    PublicTransportProviderData("", "", emptyList()),
    null,
    null,
    stationId,
)

/**
 * A null sizeHint defaults to MEDIUM, and a null uniqueVehicleIcons defaults to an empty list.
 */
fun Stop.toPublicTransportPoint() = PublicTransportPoint(
    null,
    id,
    name,
    // Stop coordinates are ordered [longitude, latitude]
    Location(latitude = location[1], longitude = location[0]),
    "stop",
    PublicTransportProviderData(
        "",
        "",
        vehicles.map { vehicle ->
            VehicleInfo(
                name = vehicle.type.name,
                iconUrl = vehicle.icon
            )
        }
    ),
    null,
    null,
    stationId,
    sizeHint ?: SizeHint.MEDIUM,
    uniqueVehicleIcons ?: emptyList(),
)

fun Location.toLatLng() = LatLng(latitude, longitude)

fun DepartureItem.toDepartureDetailsAnalytics(
    origin: String,
    stationName: String,
): DepartureDetailsAnalyticState {
    // lineName joins the line name and headsign with a space, for example "U2 Airport". modeType
    // converts the transit name back, so "SUBWAY" becomes METRO's name.
    return DepartureDetailsAnalyticState(
        lineName = "${line.name} $headsign",
        stationName = stationName,
        delayIndicator = false,
        modeType = toRoutingVehicleType(vehicleType),
        origin = origin,
    )
}
