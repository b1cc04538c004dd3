/*
 * Adapts a Mapbox map, its view and its loaded style to the MapController interface. Camera
 * requests are turned into Mapbox CameraOptions from the current camera state plus the padding
 * fields that setPadding stores. Camera events, GeoJSON layers and the user-location puck are
 * handed to delegates. Images are resolved on demand: first the style, then registered factories,
 * then a numeric drawable-id fallback. Property initializers and init blocks run in declaration
 * order, so the location component is switched off before the layer delegate is built and the
 * click listener is registered.
 */
package com.cynenix.mapabstraction.mapbox

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.graphics.Bitmap
import android.view.View

import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.customview.widget.ExploreByTouchHelper
import androidx.lifecycle.DefaultLifecycleObserver

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.toCameraOptions
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.locationcomponent.location2
import com.mapbox.maps.plugin.logo.logo
import com.cynenix.geojson.Feature
import com.cynenix.mapabstraction.BoundingBoxUpdate
import com.cynenix.mapabstraction.CameraPosition
import com.cynenix.mapabstraction.CameraPositionUpdate
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.Projection
import com.cynenix.mapabstraction.ScrollByUpdate
import com.cynenix.mapabstraction.UiSettings
import com.cynenix.mapabstraction.toBitmap

/**
 * accessibilityHelper may be null, and it is exposed through accessibilityDelegate only when it is
 * a MapBoxAccessibilityHelper.
 */
class MapboxMapController(
    private val map: MapboxMap,
    private val mapView: com.mapbox.maps.MapView,
    private val style: Style,
    private val accessibilityHelper: ExploreByTouchHelper?,
) : MapController {

    /**
     * Factories are keyed by id, so registering an existing id replaces the old factory. They are
     * consulted in insertion order, and the first non-null bitmap wins.
     */
    private val imageFactories: MutableMap<String, (name: String) -> Bitmap?> = mutableMapOf()

    /**
     * Lazy, so the custom location provider is only installed on the map view the first time a
     * location source is set or location is toggled.
     */
    private val locationSourceDelegate: LocationSourceDelegate by lazy {
        LocationSourceDelegate(
            mapView = mapView,
            locationProvider = MapBoxLocationProvider(),
        )
    }

    /**
     * Created on first access, whether by a camera listener call or by onDestroy.
     */
    private val onCameraChangeDelegate: MapBoxCameraChangeDelegate by lazy {
        MapBoxCameraChangeDelegate(map)
    }

    private val onMapClickListeners: MutableList<() -> Unit> = mutableListOf()

    /**
     * The list is copied before iterating so a listener can add or remove listeners during the
     * callback. Returning false leaves the click unconsumed, so other Mapbox click listeners still
     * receive it.
     */
    private val onMapClickListenerDelegate: (Point) -> Boolean = {
        onMapClickListeners.toList().forEach { it() }
        false
    }

    override val projection: Projection = ProjectionImpl(map)

    override val uiSettings: UiSettings = UiSettingsImpl(map)

    init {
        // The location component stays off until setMyLocationEnabled(true) turns it on through
        // the delegate.
        mapView.location.enabled = false
    }

    /**
     * Declared after the first init block, so it is constructed after location has been disabled;
     * it receives this controller itself.
     */
    private val geoJsonLayerDelegate: GeoJsonLayerDelegate =
        GeoJsonLayerDelegate(map, style, this)

    init {
        map.addOnMapClickListener(onMapClickListenerDelegate)
    }

    /**
     * Rebuilt from live camera state on every read, with Mapbox pitch reported as tilt and the
     * doubles narrowed to floats.
     */
    override val cameraPosition: CameraPosition
        get() = with(map.cameraState) {
            CameraPosition(
                LatLng(center.latitude(), center.longitude()),
                zoom.toFloat(),
                pitch.toFloat(),
                bearing.toFloat(),
            )
        }

    /**
     * These are read by every later camera update. Assigning them directly, instead of calling
     * setPadding, does not move the current camera.
     */
    override var paddingLeft: Int = 0
    override var paddingTop: Int = 0
    override var paddingRight: Int = 0
    override var paddingBottom: Int = 0

    /**
     * EdgeInsets takes top, left, bottom, right, unlike this method's parameters. For example,
     * setPadding(10, 20, 30, 40) becomes EdgeInsets(20, 10, 40, 30).
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        map.setCamera(
            map.cameraState.toCameraOptions().toBuilder()
                .padding(EdgeInsets(top.toDouble(), left.toDouble(), bottom.toDouble(), right.toDouble()))
                .build()
        )

        // Keep the attribution and logo above the bottom padding
        mapView.attribution.updateSettings {
            marginBottom = bottom.toFloat()
            // This runs on every padding change and hides the map view's descendants from
            // accessibility services.
            mapView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        }
        mapView.logo.updateSettings {
            marginBottom = bottom.toFloat()
        }
    }

    override fun moveCamera(update: CameraUpdate) {
        // Eases to the converted options rather than flying; the result is the same target as
        // animateCamera.
        map.easeTo(update.toMapbox())
    }

    override fun animateCamera(update: CameraUpdate) {
        // Uses a fixed 300 ms fly animation.
        map.flyTo(
            update.toMapbox(),
            MapAnimationOptions.Builder().duration(300).build(),
        )
    }

    private fun CameraUpdate.toMapbox(): CameraOptions {
        // For a position update, each null field keeps the current camera value, and padding
        // always comes from the controller. For a bounding box, a side cannot be forced to zero
        // while the controller's padding on that side is non-zero.
        return when (this) {
            is CameraPositionUpdate ->
                map.cameraState.let { currentState ->
                    CameraOptions.Builder()
                        .center(target?.mapboxType() ?: currentState.center)
                        .bearing(bearing?.toDouble() ?: currentState.bearing)
                        .zoom(zoom?.toDouble() ?: currentState.zoom)
                        .pitch(tilt?.toDouble() ?: currentState.pitch)
                        .padding(
                            EdgeInsets(
                                paddingTop.toDouble(),
                                paddingLeft.toDouble(),
                                paddingBottom.toDouble(),
                                paddingRight.toDouble(),
                            )
                        )
                        .build()
                }

            // A zero padding in the update falls back to the map's padding
            is BoundingBoxUpdate ->
                map.cameraForCoordinateBounds(
                    bounds = boundingBox.toCoordinateBounds(),
                    padding = EdgeInsets(
                        (paddingTop.takeIf { it != 0 } ?: this@MapboxMapController.paddingTop).toDouble(),
                        (paddingLeft.takeIf { it != 0 } ?: this@MapboxMapController.paddingLeft).toDouble(),
                        (paddingBottom.takeIf { it != 0 } ?: this@MapboxMapController.paddingBottom).toDouble(),
                        (paddingRight.takeIf { it != 0 } ?: this@MapboxMapController.paddingRight).toDouble(),
                    ),
                )

            is ScrollByUpdate ->
                map.cameraState.let { currentState ->
                    val centerPixel = map.pixelForCoordinate(currentState.center)
                    // Shifts the screen point under the centre by x and y pixels and converts it
                    // back to a coordinate. For example, a centre at pixel (500, 800) scrolled by
                    // (100, -50) re-centres on the coordinate at (600, 750).
                    val newCenter = map.coordinateForPixel(
                        ScreenCoordinate(centerPixel.x + x, centerPixel.y + y)
                    )
                    // Only the centre changes; zoom, bearing, pitch and padding are kept from the
                    // current state.
                    currentState.toCameraOptions().toBuilder()
                        .center(newCenter)
                        .build()
                }
        }
    }

    override fun addOnCameraMoveStartedListener(listener: (reason: Int) -> Unit) {
        onCameraChangeDelegate.addOnCameraMoveStartedListener(listener)
    }

    override fun addOnCameraMoveListener(listener: () -> Unit) {
        onCameraChangeDelegate.addOnCameraMoveListener(listener)
    }

    override fun removeOnCameraMoveListener(listener: () -> Unit) {
        onCameraChangeDelegate.removeOnCameraMoveListener(listener)
    }

    override fun addOnCameraIdleListener(listener: () -> Unit) {
        onCameraChangeDelegate.addOnCameraIdleListener(listener)
    }

    override fun removeOnCameraIdleListener(listener: () -> Unit) {
        onCameraChangeDelegate.removeOnCameraIdleListener(listener)
    }

    /**
     * Remembered so that setMyLocationEnabled can tell whether a default source still needs
     * installing.
     */
    private var locationSource: LocationSource? = null

    override fun setLocationSource(source: LocationSource) {
        this.locationSource = source
        locationSourceDelegate.setSource(source)
    }

    @RequiresPermission(anyOf = [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION])
    override fun setMyLocationEnabled(value: Boolean) {
        // Enabling without a source installs the platform default from LocationSource.get.
        // Disabling never clears the source.
        if (value && locationSource == null) {
            setLocationSource(LocationSource.get(mapView.context))
        }
        locationSourceDelegate.setEnabled(value)
    }

    override fun addLayer(index: Int, layer: GeoJsonLayer) {
        geoJsonLayerDelegate.addLayer(index, layer)
    }

    override fun removeLayer(layer: GeoJsonLayer) {
        geoJsonLayerDelegate.removeLayer(layer)
    }

    override fun removeAllLayer() {
        layers.forEach { geoJsonLayerDelegate.removeLayer(it) }
    }

    override val layers: List<GeoJsonLayer>
        get() = geoJsonLayerDelegate.layers

    override fun addImageFactory(id: String, create: (name: String) -> Bitmap?) {
        imageFactories[id] = create
    }

    /**
     * Returns true only when a factory was registered under that id.
     */
    override fun removeImageFactory(id: String): Boolean {
        return imageFactories.remove(id) != null
    }

    override fun addImage(name: String, bitmap: Bitmap) {
        style.addImage(name, bitmap)
    }

    /**
     * Checks first, so removing an image that is not in the style does nothing.
     */
    override fun removeImage(name: String) {
        if (style.getStyleImage(name) != null) {
            style.removeStyleImage(name)
        }
    }

    override fun hasImage(name: String): Boolean {
        return style.getStyleImage(name) != null
    }

    /**
     * Returns at once if the style already holds the image. Otherwise it tries the factories and
     * throws IllegalArgumentException when none yields a bitmap.
     */
    internal fun assertHasImage(name: String) {
        if (style.getStyleImage(name) != null) return
        requireNotNull(addBitmapByFactories(name)) { "No image found for $name." }
    }

    /**
     * A bitmap from a registered factory is added to the style under the requested name. The
     * default factory adds its own result.
     */
    private fun addBitmapByFactories(name: String): Bitmap? =
        imageFactories.values
            .firstNotNullOfOrNull { it.invoke(name) }
            ?.also { addImage(name, it) }
            ?: defaultImageFactory(name)

    // Treats a numeric name as a drawable resource id
    private fun defaultImageFactory(name: String): Bitmap? {
        // A non-numeric name such as "pin" returns null here; a name such as "123" is looked up as
        // a drawable id.
        val resourceId = name.toIntOrNull() ?: return null
        val drawable = ContextCompat.getDrawable(mapView.context, resourceId) ?: return null
        return (drawable.toBitmap()).also {
            addImage(resourceId.toString(), it)
        }
    }

    override fun addOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        geoJsonLayerDelegate.addOnFeatureClickListener(listener)
    }

    override fun removeOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        geoJsonLayerDelegate.removeOnFeatureClickListener(listener)
    }

    override fun addOnMapClickListener(listener: () -> Unit) {
        // Duplicates are kept, so adding the same listener twice fires it twice.
        onMapClickListeners.add(listener)
    }

    override fun removeOnMapClickListener(listener: () -> Unit) {
        // Removes only the first entry equal to the given reference; a new lambda with the same
        // body does not match.
        onMapClickListeners.remove(listener)
    }

    override fun onDestroy() {
        onCameraChangeDelegate.onDestroy()
    }

    /**
     * Installs the provider on the location component as soon as it is constructed. Enabling and
     * disabling then only toggle the puck and its settings.
     */
    internal class LocationSourceDelegate(
        private val mapView: com.mapbox.maps.MapView,
        private val locationProvider: MapBoxLocationProvider,
    ) : DefaultLifecycleObserver {
        private var enabled: Boolean = false

        init {
            mapView.location.apply {
                setLocationProvider(locationProvider)
            }
        }

        fun setEnabled(value: Boolean) {
            // A repeated value returns early, so the puck is only rebuilt on a real change.
            if (value == enabled) return else enabled = value
            mapView.location.apply {
                // A fresh default puck is assigned on every change, including when disabling.
                val locationPuck2D: LocationPuck2D = createDefault2DPuck(mapView.context, true)
                locationPuck = locationPuck2D
                updateSettings {
                    enabled = value
                    pulsingEnabled = value
                }
            }
            // The accuracy ring setting is set to true on both enable and disable.
            mapView.location2.updateSettings2 {
                showAccuracyRing = true
            }
        }

        /**
         * Only forwards the source to the provider, so it can be called before or after enabling.
         */
        fun setSource(source: LocationSource) {
            locationProvider.setLocationSource(source)
        }
    }

    /**
     * Any other helper type, or null, yields null.
     */
    internal val accessibilityDelegate: MapBoxAccessibilityHelper? get() =
        when (accessibilityHelper) {
            is MapBoxAccessibilityHelper -> accessibilityHelper
            else -> null
        }

}
