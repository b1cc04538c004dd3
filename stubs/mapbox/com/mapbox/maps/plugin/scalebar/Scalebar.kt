// Stands in for the Mapbox Maps SDK plugins: the ornament accessor the project's code calls.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.ViewPlugin

val MapView.scalebar: ViewPlugin get() = scalebarPlugin
