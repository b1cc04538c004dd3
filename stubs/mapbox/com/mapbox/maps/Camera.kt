// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

class CoordinateBounds(val southwest: Point, val northeast: Point) {
    fun west() = southwest.longitude()
    fun south() = southwest.latitude()
    fun east() = northeast.longitude()
    fun north() = northeast.latitude()
}

data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
)

fun CameraState.toCameraOptions(): CameraOptions =
    CameraOptions(center, padding, zoom, bearing, pitch)

/**
 * A camera change; a null field keeps the current value.
 */
data class CameraOptions(
    val center: Point?,
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    fun toBuilder() = Builder().center(center).padding(padding).zoom(zoom).bearing(bearing).pitch(pitch)

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(value: Point?) = apply { center = value }
        fun padding(value: EdgeInsets?) = apply { padding = value }
        fun zoom(value: Double?) = apply { zoom = value }
        fun bearing(value: Double?) = apply { bearing = value }
        fun pitch(value: Double?) = apply { pitch = value }
        fun build() = CameraOptions(center, padding, zoom, bearing, pitch)
    }
}

/**
 * The screen area a query looks in: a box, or a single point.
 */
class RenderedQueryGeometry(val box: ScreenBox) {
    /**
     * A point becomes a box with both corners on it, whereas Mapbox keeps a point query as a point
     * geometry.
     */
    constructor(point: ScreenCoordinate) : this(ScreenBox(point, point))
}

class RenderedQueryOptions(val layerIds: List<String>?, val filter: com.mapbox.bindgen.Value?)

class QueriedFeature(val feature: com.mapbox.geojson.Feature, val source: String)

class ResourceOptions private constructor(val accessToken: String) {
    class Builder {
        private var accessToken = ""
        fun accessToken(value: String) = apply { accessToken = value }
        fun build() = ResourceOptions(accessToken)
    }
}

class MapInitOptions(
    val context: android.content.Context,
    val resourceOptions: ResourceOptions,
    val textureView: Boolean = false,
    val styleUri: String? = null,
)
