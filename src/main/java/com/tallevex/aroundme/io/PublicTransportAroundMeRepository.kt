/*
 * Defines the data contract for the around-me feature: user location, a stop's departures, stops
 * within map bounds as a flow, and journey details.
 */
package com.tallevex.aroundme.io

import com.cynenix.data.Location
import com.tallevex.aroundme.models.StopsResponse
import com.tallevex.aroundme.screens.departuredetails.DepartureDetails
import com.tallevex.aroundme.screens.stationmonitor.StopDeparturesResponse
import kotlinx.coroutines.flow.Flow

interface PublicTransportAroundMeRepository {
    suspend fun getUserLocation(): Location?
    suspend fun getStopDepartures(id: String, vehicleTypes: List<String>): StopDeparturesResponse
    /**
     * An empty includedVehicles means the remote implementation sends no vehicle filter.
     */
    fun getStops(northEast: String, southWest: String, zoomLevel: Int, includedVehicles: List<String> = emptyList()): Flow<StopsResponse>
    suspend fun getJourneys(journeyId: String, stopId: String?): DepartureDetails
}
