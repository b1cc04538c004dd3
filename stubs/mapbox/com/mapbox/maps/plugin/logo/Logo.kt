// Stands in for the Mapbox Maps SDK plugins: the ornament accessor the project's code calls.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.ViewPlugin

val MapView.logo: ViewPlugin get() = logoPlugin
