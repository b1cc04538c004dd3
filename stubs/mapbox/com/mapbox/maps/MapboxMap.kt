// Stands in for the Mapbox Maps SDK: only the members the project's code calls. The camera is
// kept in memory and projected with Web Mercator onto the view's size; nothing is drawn.
package com.mapbox.maps

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.OnMoveListener
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan
import org.json.JSONObject

private const val ASSET = "asset://"

class MapboxMap internal constructor(private val view: MapView, styleUri: String) {

    private val style = Style(styleUri)
    private var styleLoaded = false
    private val styleCallbacks = mutableListOf<(Style) -> Unit>()
    private val cameraChangeListeners = mutableListOf<OnCameraChangeListener>()
    internal val mapClickListeners = mutableListOf<(Point) -> Boolean>()
    internal val moveListeners = mutableListOf<OnMoveListener>()
    internal val gestures = GesturesPlugin()

    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    init {
        // The style "loads" on the next main-loop turn, as the real one loads asynchronously.
        Handler(Looper.getMainLooper()).post {
            loadSprite()
            styleLoaded = true
            styleCallbacks.toList().forEach { it(style) }
            styleCallbacks.clear()
        }
    }

    /**
     * A style in the app's assets (asset://) brings the images of its sprite, cut from the sprite
     * sheet by the sprite's index, as the SDK loads them. Other styles (mapbox://) are not here.
     */
    private fun loadSprite() {
        val assets = view.context.assets
        if (!style.styleURI.startsWith(ASSET)) return
        val styleJson = JSONObject(assets.open(style.styleURI.removePrefix(ASSET)).bufferedReader().use { it.readText() })
        val sprite = styleJson.optString("sprite").takeIf { it.startsWith(ASSET) }?.removePrefix(ASSET) ?: return
        val sheet = assets.open("$sprite.png").use { BitmapFactory.decodeStream(it) }
        val index = JSONObject(assets.open("$sprite.json").bufferedReader().use { it.readText() })
        index.keys().forEach { name ->
            val image = index.getJSONObject(name)
            style.addImage(name, Bitmap.createBitmap(sheet, image.getInt("x"), image.getInt("y"), image.getInt("width"), image.getInt("height")))
        }
    }

    fun getStyle(callback: (Style) -> Unit) {
        if (styleLoaded) callback(style) else styleCallbacks += callback
    }

    fun setCamera(options: CameraOptions) {
        cameraState = CameraState(
            options.center ?: cameraState.center,
            options.padding ?: cameraState.padding,
            options.zoom ?: cameraState.zoom,
            options.bearing ?: cameraState.bearing,
            options.pitch ?: cameraState.pitch,
        )
        val time = System.currentTimeMillis()
        cameraChangeListeners.toList().forEach { it.onCameraChanged(CameraChangedEventData(time, time)) }
    }

    fun addOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners += listener
    }

    fun removeOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners -= listener
    }

    /**
     * The listener is dropped, so it never hears of a failed style or sprite load as it would with
     * Mapbox; a failure in loadSprite here throws on the main thread instead.
     */
    fun addOnMapLoadErrorListener(@Suppress("UNUSED_PARAMETER") listener: OnMapLoadErrorListener) = Unit

    fun addOnRenderFrameFinishedListener(@Suppress("UNUSED_PARAMETER") listener: (Any) -> Unit) = Unit

    fun gesturesPlugin(block: GesturesPlugin.() -> Unit) = gestures.block()

    fun executeOnRenderThread(block: Runnable) = block.run()

    private val worldSize get() = 512.0 * Math.pow(2.0, cameraState.zoom)

    private fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

    private fun mercatorY(latitude: Double) =
        (1.0 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / PI) / 2.0

    /**
     * Bearing, pitch and padding take no part in this projection or in coordinateForPixel, whereas
     * Mapbox's projection rotates, tilts and offsets by them.
     */
    fun pixelForCoordinate(point: Point): ScreenCoordinate {
        val center = cameraState.center
        return ScreenCoordinate(
            view.width / 2.0 + (mercatorX(point.longitude()) - mercatorX(center.longitude())) * worldSize,
            view.height / 2.0 + (mercatorY(point.latitude()) - mercatorY(center.latitude())) * worldSize,
        )
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val center = cameraState.center
        val x = mercatorX(center.longitude()) + (pixel.x - view.width / 2.0) / worldSize
        val y = mercatorY(center.latitude()) + (pixel.y - view.height / 2.0) / worldSize
        return Point.fromLngLat(x * 360.0 - 180.0, Math.toDegrees(2 * atan(exp(PI * (1 - 2 * y))) - PI / 2))
    }

    /**
     * The camera that shows [bounds] inside the view less [padding].
     */
    fun cameraForCoordinateBounds(bounds: CoordinateBounds, padding: EdgeInsets): CameraOptions {
        val width = max(1.0, view.width - padding.left - padding.right)
        val height = max(1.0, view.height - padding.top - padding.bottom)
        val spanX = max(1e-9, mercatorX(bounds.east()) - mercatorX(bounds.west()))
        val spanY = max(1e-9, mercatorY(bounds.south()) - mercatorY(bounds.north()))
        val zoom = min(log2(width / 512.0 / spanX), log2(height / 512.0 / spanY)).coerceIn(0.0, 22.0)
        // The center is the mean of the degrees, not the middle of the Mercator span that a fitted
        // Mapbox camera shows: latitudes 0 to 80 give 40 here, not about 54.
        val center = Point.fromLngLat(
            (bounds.west() + bounds.east()) / 2,
            (bounds.south() + bounds.north()) / 2,
        )
        return CameraOptions(center, padding, zoom, cameraState.bearing, cameraState.pitch)
    }

    fun coordinateBoundsForCamera(options: CameraOptions): CoordinateBounds {
        val current = cameraState
        // Only center and zoom are applied for this projection, so the options' padding, bearing
        // and pitch change nothing.
        setCameraQuietly(options)
        val southWest = coordinateForPixel(ScreenCoordinate(0.0, view.height.toDouble()))
        val northEast = coordinateForPixel(ScreenCoordinate(view.width.toDouble(), 0.0))
        cameraState = current
        return CoordinateBounds(southWest, northEast)
    }

    private fun setCameraQuietly(options: CameraOptions) {
        cameraState = cameraState.copy(
            center = options.center ?: cameraState.center,
            zoom = options.zoom ?: cameraState.zoom,
        )
    }

    /**
     * The features of the queried layers' sources whose points lie in the queried area, widened by
     * a touch radius.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: (Expected<String, List<QueriedFeature>>) -> Unit,
    ) {
        val radius = 24.0
        // The query's filter is not applied and only Point features can match, unlike Mapbox,
        // which evaluates the filter and matches rendered lines and polygons too.
        val sourceIds = style.layers.filter { options.layerIds == null || it.layerId in options.layerIds }
            .map { it.sourceId }.distinct()
        val result = sourceIds.flatMap { sourceId ->
            style.sources[sourceId]?.features.orEmpty().filter { feature ->
                (feature.geometry() as? Point)?.let { pixelForCoordinate(it) }?.let {
                    it.x in geometry.box.min.x - radius..geometry.box.max.x + radius &&
                        it.y in geometry.box.min.y - radius..geometry.box.max.y + radius
                } ?: false
            }.map { QueriedFeature(it, sourceId) }
        }
        callback(Expected(null, result))
    }

    /**
     * A tap at [pixel]: each click listener in turn until one consumes it.
     */
    internal fun click(pixel: ScreenCoordinate) {
        val point = coordinateForPixel(pixel)
        mapClickListeners.toList().any { it(point) }
    }
}
