/*
 * Callback through which a clicked departure item is handed to whatever implements this interface.
 */
package com.tallevex.aroundme.screens.stationmonitor

import com.tallevex.aroundme.models.DepartureItem

interface OnStationMonitorListener {
    fun onDepartureClicked(departure: DepartureItem)
}
