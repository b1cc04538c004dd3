package com.tallevex.aroundme.screens.stationmonitor

import com.tallevex.aroundme.models.Walk

import java.io.Serializable

/**
 * Represents the result of a walk route lookup.
 */
sealed class WalkRouteResponse : Serializable {

    companion object

    object NoWalkRoute : WalkRouteResponse()

    data class Successful(val walk: Walk) : WalkRouteResponse()
}
