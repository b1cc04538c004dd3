/*
 * Declares the view and exit tracking calls for a filter settings screen. Each call receives the
 * enabled and disabled modes and an optional transfer time and transfer count.
 */
package com.cynenix.mobility.analyticstracking

interface FilterAnalyticsTracker {
    fun trackSettingsView(
        enabledModes: List<String>,
        disabledModes: List<String>,
        transferTime: String?,
        numberOfTransfers: String?
    )

    fun trackSettingsExit(
        enabledModes: List<String>,
        disabledModes: List<String>,
        transferTime: String?,
        numberOfTransfers: String?
    )
}
