/*
 * Names the public transport screens: station search, a monitor with no point selected, and a
 * monitor for a nullable point.
 */
package com.tallevex.aroundme.screens.stationmonitor

import com.tallevex.aroundme.models.PublicTransportPoint

sealed class PublicTransportScreen {
    object StationSearch : PublicTransportScreen()
    object StationMonitorNotSelectedPoint : PublicTransportScreen()
    data class StationMonitor(val publicTransportPoint: PublicTransportPoint?) : PublicTransportScreen()
}
