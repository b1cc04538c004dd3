/*
 * Groups the trip-details keys; TRIP_DETAILS_START_LIVE_NAVIGATION is deliberately not among them.
 */
package com.meltarel.viewinjection

fun InjectedViewsKey.isTripDetailsView(): Boolean =
    this == InjectedViewsKey.TRIP_DETAILS_CREATE_ALARM_FOOTER ||
    this == InjectedViewsKey.TRIP_DETAILS_CREATE_ALARM_HEADER_PILL ||
    this == InjectedViewsKey.TRIP_DETAILS_CREATE_SMALL_HEADER_SUMMARY
