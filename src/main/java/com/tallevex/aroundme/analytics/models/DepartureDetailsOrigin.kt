/*
 * Maps each departure-details origin to its display name string.
 */
package com.tallevex.aroundme.analytics.models

enum class DepartureDetailsOrigin(val originName: String) {
  TRIP_DETAIL("Trip Details View"),
  STATION_MONITOR("Station Details View"),
}
