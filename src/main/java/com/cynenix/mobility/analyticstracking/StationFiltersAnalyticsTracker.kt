/*
 * Fulfils the filter tracker contract with two no-op methods. Both calls return Unit without
 * reading their arguments or sending any event.
 */
package com.cynenix.mobility.analyticstracking

import javax.inject.Inject

class StationFiltersAnalyticsTracker @Inject constructor() : FilterAnalyticsTracker {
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
