/*
 * Pairs each station-monitor selection source with its string value.
 */
package com.tallevex.aroundme.analytics.models

enum class StationMonitorSelectedFrom(val source: String) {
  FAVORITES("listOfFavourites"),
  RECENTS("listOfRecents"),
  MAP("map"),
  STATION_SEARCH("stationSearch")
}
