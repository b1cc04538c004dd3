// Stands in for the Mapbox Maps SDK plugins: the ornament accessors the project's code calls.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.ViewPlugin

val MapView.compass: ViewPlugin get() = compassPlugin
