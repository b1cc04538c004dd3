/*
 * Callback through which a station row reports the tapped station.
 */
package com.cynenix.bikesharing.screen.station.dropoff

interface OnStationReturnClickedListener {
    fun onStationClicked(stationInfo: StationInfo)
}
