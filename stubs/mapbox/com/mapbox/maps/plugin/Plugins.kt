// Stands in for the Mapbox Maps SDK plugins: only the members the project's code calls.
package com.mapbox.maps.plugin

import android.content.Context

class InvalidPluginConfigurationException(message: String) : RuntimeException(message)

/**
 * The settings of an ornament drawn over the map (compass, scale bar, logo, attribution).
 */
class ViewPlugin {
    var isEnabled = true
    var marginBottom = 0f
    var customAttributionDialogManager: Any? = null

    fun updateSettings(block: ViewPlugin.() -> Unit) = block()
}

class LocationPuck2D(val context: Context, val withBearing: Boolean)
