/*
 * Passes the rotate-gesture switch straight to the Google map's own UI settings; nothing is stored
 * here.
 */
package com.cynenix.mapabstraction.google

import com.cynenix.mapabstraction.UiSettings
import com.google.android.gms.maps.GoogleMap

internal class UiSettingsImpl(private val map: GoogleMap) : UiSettings {
    override fun setRotateGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isRotateGesturesEnabled = enabled
    }
}
