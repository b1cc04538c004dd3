// Stands in for the Mapbox Maps SDK: a plain View holding a MapboxMap whose camera, style and
// plugin settings live in memory. Taps go to the map's click listeners.
package com.mapbox.maps

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.ViewPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

class MapView(context: Context, options: MapInitOptions) : FrameLayout(context) {

    val mapboxMap = MapboxMap(this, options.styleUri.orEmpty())

    internal val compassPlugin = ViewPlugin()
    internal val scalebarPlugin = ViewPlugin()
    internal val logoPlugin = ViewPlugin()
    internal val attributionPlugin = ViewPlugin()
    internal val locationPlugin = LocationComponentPlugin()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            mapboxMap.click(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))
        }
        return true
    }
}
