/*
 * Declares the map-side operations for public transport around me: attaching to and detaching from
 * a MapController, filtering by vehicle type, selecting or deselecting a station, and Rx streams
 * of selected stops and walk routes.
 */
package com.tallevex.aroundme

import com.cynenix.mapabstraction.MapController
import com.tallevex.aroundme.models.PublicTransportPoint
import com.tallevex.aroundme.models.SelectedStopResponse
import com.tallevex.aroundme.screens.stationmonitor.WalkRouteResponse
import io.reactivex.Observable

interface PublicTransportMapInterface {
    fun onAttach(map: MapController)

    fun deselectCurrentStation()

    fun onDetach()

    fun onFilterChange(vehicleTypes: List<String>)

    fun selectStation(publicTransportPoint: PublicTransportPoint)

    fun selectedPoint(): Observable<SelectedStopResponse>

    fun walkRouteResponse(): Observable<WalkRouteResponse>
}
