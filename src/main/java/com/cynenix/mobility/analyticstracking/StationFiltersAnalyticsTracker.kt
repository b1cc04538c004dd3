package com.cynenix.mobility.analyticstracking

/**
 * Station filters are not reported, so both calls do nothing.
 */
class StationFiltersAnalyticsTracker : FilterAnalyticsTracker {
    override fun trackSettingsView(
        enabledModes: List<String>,
        disabledModes: List<String>,
        transferTime: String?,
        numberOfTransfers: String?
    ) = Unit

    override fun trackSettingsExit(
        enabledModes: List<String>,
        disabledModes: List<String>,
        transferTime: String?,
        numberOfTransfers: String?
    ) = Unit
}
