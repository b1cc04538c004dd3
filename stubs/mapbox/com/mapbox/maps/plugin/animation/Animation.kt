// Stands in for the Mapbox Maps SDK camera animations: the camera moves at once.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long?) {
    class Builder {
        private var duration: Long? = null
        fun duration(value: Long) = apply { duration = value }
        fun build() = MapAnimationOptions(duration)
    }
}

fun MapboxMap.easeTo(options: CameraOptions, animationOptions: MapAnimationOptions? = null) = setCamera(options)

fun MapboxMap.flyTo(options: CameraOptions, animationOptions: MapAnimationOptions? = null) = setCamera(options)
