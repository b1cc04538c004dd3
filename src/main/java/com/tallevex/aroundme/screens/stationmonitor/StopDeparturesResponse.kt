/*
 * Models the states of a departures lookup: loaded departures, a failure carrying its throwable,
 * in progress, or no point selected.
 */
package com.tallevex.aroundme.screens.stationmonitor

import com.tallevex.aroundme.models.StopDepartures

sealed class StopDeparturesResponse {
    data class Success(val stopDepartures: StopDepartures) : StopDeparturesResponse()
    data class Failure(val throwable: Throwable) : StopDeparturesResponse()
    object Progress : StopDeparturesResponse()
    object NoPointSelected : StopDeparturesResponse()
}
