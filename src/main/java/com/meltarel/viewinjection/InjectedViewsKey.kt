/*
 * Lists the keys for injected views; BASE_VIEW selects the default empty-View contribution.
 */
package com.meltarel.viewinjection

enum class InjectedViewsKey {
    BASE_VIEW,

    CREATE_TIMEFRAME_SUBSCRIPTION_BUTTON,

    TRIP_DETAILS_CREATE_ALARM_FOOTER,
    TRIP_DETAILS_CREATE_ALARM_HEADER_PILL,
    TRIP_DETAILS_START_LIVE_NAVIGATION,
    TRIP_DETAILS_CREATE_SMALL_HEADER_SUMMARY,
}
