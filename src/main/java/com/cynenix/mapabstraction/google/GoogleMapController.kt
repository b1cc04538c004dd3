/*
 * Adapts a Google Maps GoogleMap and its MapView to the MapController abstraction. Camera updates
 * from the abstraction are turned into Google CameraUpdate objects, and any field an update leaves
 * unset is taken from the current camera. Each Google map event goes to one private delegate
 * lambda, which fans it out to a list of registered callbacks. Images are looked up by name: first
 * the cache, then the registered factories, then a drawable resource whose id is the name, and
 * each hit is cached. GeoJSON layers and feature clicks go to a lazily created delegate that
 * receives this controller.
 */
package com.cynenix.mapabstraction.google

import android.Manifest
import android.graphics.Bitmap

import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.cynenix.geojson.Feature
import com.cynenix.mapabstraction.BoundingBoxUpdate
import com.cynenix.mapabstraction.CameraPosition
import com.cynenix.mapabstraction.CameraPositionUpdate
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.Projection
import com.cynenix.mapabstraction.ScrollByUpdate
import com.cynenix.mapabstraction.UiSettings

public class GoogleMapController(private val mapView: MapView, private val map: GoogleMap) :
    MapController {

    /**
     * Set only through setLocationSource; setMyLocationEnabled checks isInitialized so a default
     * source is created at most once.
     */
    private lateinit var locationSource: LocationSource

    public override var paddingLeft: Int = 0
    public override var paddingTop: Int = 0
    public override var paddingRight: Int = 0
    public override var paddingBottom: Int = 0

    /**
     * Keys only matter for removal; lookups try the factories in insertion order, because
     * mutableMapOf keeps that order.
     */
    private val imageFactories: MutableMap<String, (String) -> Bitmap?> = mutableMapOf()
    /**
     * Cache of descriptors by image name, filled by addImage, by factory hits and by the resource
     * fallback.
     */
    private val images: MutableMap<String, ImageDescriptor> = mutableMapOf()

    public override val projection: Projection = ProjectionImpl(map)

    public override val uiSettings: UiSettings = UiSettingsImpl(map)

    /**
     * These lambdas read the delegate properties only when an event fires, so it does not matter
     * that those properties are initialised further down the class body.
     */
    init {
        map.setOnCameraIdleListener { onCameraIdleListenerDelegate() }
        map.setOnCameraMoveStartedListener { onCameraMoveStartedListenerDelegate(it) }
        map.setOnMapClickListener { onMapClickListenerDelegate(it) }
        map.setOnCameraMoveListener { onCameraMoveListenerDelegate() }
    }

    public override fun setPadding(
        left: Int, top: Int, right: Int,
        bottom: Int
    ) {
        this.paddingLeft = left
        this.paddingTop = top
        this.paddingRight = right
        this.paddingBottom = bottom
        // The stored values are the fallback for zero padding in BoundingBoxUpdate conversion.
        map.setPadding(left, top, right, bottom)
    }

    /**
     * Builds a new snapshot on every read, converting the Google target with fromReal.
     */
    public override val cameraPosition: CameraPosition get() = map.cameraPosition.let {
        CameraPosition(
            it.target.fromReal(),
            it.zoom,
            it.tilt,
            it.bearing
        )
    }

    public override fun moveCamera(update: CameraUpdate) = map.moveCamera(update.toReal())

    public override fun animateCamera(update: CameraUpdate) {
        // Uses a fixed 300 ms duration and no completion callback.
        map.animateCamera(update.toReal(), 300, null)
    }

    /**
     * For BoundingBoxUpdate, newLatLngBounds takes a single padding, so the largest of the four
     * resolved sides is used; for example, update padding (0, 20, 0, 10) with map padding (40, 0,
     * 0, 0) gives max(40, 20, 0, 10) = 40.
     */
    private fun CameraUpdate.toReal(): com.google.android.gms.maps.CameraUpdate = when (this) {
        is CameraPositionUpdate -> {
            val currentPosition = map.cameraPosition

            // Each null field of the update keeps the current camera value, so an update with only
            // zoom = 15 changes the zoom and leaves target, bearing and tilt as they are.
            val position =
                com.google.android.gms.maps.model.CameraPosition.Builder()
                    .target(target?.toReal() ?: currentPosition.target)
                    .bearing(bearing?.toFloat() ?: currentPosition.bearing)
                    .zoom(zoom?.toFloat() ?: currentPosition.zoom)
                    .tilt(tilt?.toFloat() ?: currentPosition.tilt)
                    .build()

            CameraUpdateFactory.newCameraPosition(position)
        }
        is BoundingBoxUpdate -> {
            // A zero padding on the update falls back to the map's own padding
            CameraUpdateFactory.newLatLngBounds(
                boundingBox.toReal(),
                maxOf(
                    if (paddingLeft == 0) this@GoogleMapController.paddingLeft else paddingLeft,
                    if (paddingTop == 0) this@GoogleMapController.paddingTop else paddingTop,
                    if (paddingRight == 0) this@GoogleMapController.paddingRight else paddingRight,
                    if (paddingBottom == 0) this@GoogleMapController.paddingBottom else paddingBottom
                )
            )
        }
        is ScrollByUpdate -> {
            val currentPosition = map.cameraPosition
            val projection = map.projection
            // Projects the current centre to screen pixels, shifts it by x and y, and projects it
            // back. With x = 100, the camera recentres on the point 100 px to the right of the
            // current centre.
            val point = projection.toScreenLocation(currentPosition.target)
            point.x += x
            point.y += y
            val latLng = projection.fromScreenLocation(point)
            // Copying from currentPosition keeps zoom, tilt and bearing; only the target changes.
            val position =
                com.google.android.gms.maps.model.CameraPosition.Builder(currentPosition)
                    .target(latLng)
                    .build()
            CameraUpdateFactory.newCameraPosition(position)
        }
    }

    /**
     * Every dispatch iterates over a toList() copy, so a listener may add or remove listeners
     * while being called without breaking the loop.
     */
    private val onCameraMoveStartedListeners: MutableList<(Int) -> Unit> = mutableListOf()

    public override fun addOnCameraMoveStartedListener(listener: (Int) -> Unit) {
        onCameraMoveStartedListeners.add(listener)
    }

    private val onCameraIdleListeners: MutableList<() -> Unit> = mutableListOf()
    private val onCameraIdleListenerDelegate = {
        onCameraIdleListeners.toList().forEach { it() }
    }

    public override fun addOnCameraIdleListener(listener: () -> Unit) {
        onCameraIdleListeners.add(listener)
    }

    public override fun removeOnCameraIdleListener(listener: () -> Unit) {
        onCameraIdleListeners.remove(listener)
    }

    private val onCameraMoveStartedListenerDelegate = { reason: Int ->
        onCameraMoveStartedListeners.toList().forEach { listener ->
            listener(reason)
        }
    }

    private val onMapClickListeners: MutableList<() -> Unit> = mutableListOf()

    public override fun addOnMapClickListener(listener: () -> Unit) {
        onMapClickListeners.add(listener)
    }

    public override fun removeOnMapClickListener(listener: () -> Unit) {
        onMapClickListeners.remove(listener)
    }

    /**
     * The clicked LatLng is dropped; click listeners receive no arguments.
     */
    private val onMapClickListenerDelegate = { _: LatLng ->
        onMapClickListeners.toList().forEach { listener -> listener() }
    }

    private val onCameraMoveListeners: MutableList<() -> Unit> = mutableListOf()
    private val onCameraMoveListenerDelegate = {
        onCameraMoveListeners.toList().forEach { listener -> listener() }
    }

    public override fun addOnCameraMoveListener(listener: () -> Unit) {
        onCameraMoveListeners.add(listener)
    }

    public override fun removeOnCameraMoveListener(listener: () -> Unit) {
        onCameraMoveListeners.remove(listener)
    }

    /**
     * Wraps the abstraction source in a Google LocationSource. Google calls activate to start
     * updates and deactivate to stop them.
     */
    public override fun setLocationSource(source: LocationSource) {
        locationSource = source
        map.setLocationSource(object : com.google.android.gms.maps.LocationSource {
            private var listener: com.google.android.gms.maps.LocationSource.OnLocationChangedListener? =
                null

            override fun activate(
                listener: com.google.android.gms.maps.LocationSource.OnLocationChangedListener
            ) {
                // The listener is kept so deactivate can unsubscribe the same listener it
                // subscribed.
                this.listener = listener
                source.addListener(listener::onLocationChanged)
            }

            override fun deactivate() {
                listener?.let { source.removeListener(it::onLocationChanged) }
            }

        })
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    public override fun setMyLocationEnabled(value: Boolean) {
        // A default source from LocationSource.get is created only when enabling and none was set;
        // disabling never creates one.
        if (value && !this::locationSource.isInitialized) {
            val locationSource =
                LocationSource.get(mapView.context)
            setLocationSource(locationSource)
        }
        map.isMyLocationEnabled = value
    }

    /**
     * Created on the first layer or feature-click call, not at construction.
     */
    private val geoJsonLayerDelegate by lazy {
        GeoJsonLayerDelegate(
            map,
            this
        )
    }

    public override fun addLayer(index: Int, layer: GeoJsonLayer) =
        geoJsonLayerDelegate.addLayer(index, layer)

    public override fun removeLayer(layer: GeoJsonLayer) =
            geoJsonLayerDelegate.removeLayer(layer)

    public override fun removeAllLayer() {
        geoJsonLayerDelegate.layers.forEach { layer ->
            geoJsonLayerDelegate.removeLayer(layer)
        }
    }
    public override val layers: List<GeoJsonLayer>
        get() = geoJsonLayerDelegate.layers

    public override fun addImageFactory(id: String, create: (String) -> Bitmap?) {
        imageFactories[id] = create
    }

    /**
     * Returns true only if a factory was registered under id.
     */
    public override fun removeImageFactory(id: String): Boolean =
        imageFactories.remove(id) != null

    /**
     * Replaces any cached descriptor for the name, including one that came from a factory or
     * resource.
     */
    public override fun addImage(name: String, bitmap: Bitmap) {
        val descriptor = ImageDescriptor.of(bitmap)
        images[name] = descriptor
    }

    /**
     * If the removed image came from a factory, the next lookup runs the factories again and
     * caches a new descriptor.
     */
    public override fun removeImage(name: String) {
        images.remove(name)
    }

    /**
     * Checks only the cache, so a name that factories or a resource could supply reports false
     * until it has been looked up once.
     */
    public override fun hasImage(name: String): Boolean = images.containsKey(name)

    private fun getImageDescriptor(name: String): ImageDescriptor {
        // Tries the cache, then the factories, then a resource id, and throws
        // IllegalArgumentException if none of them supplies the image.
        return images[name] ?: getImageDescriptorByFactories(name) ?: throw IllegalArgumentException(
            "No image found for $name."
        )
    }

    /**
     * The scale is passed on to the descriptor's get, which returns the BitmapDescriptor for it.
     */
    internal fun getBitmapDescriptor(name: String, scale: Number): BitmapDescriptor =
        getImageDescriptor(name).get(scale)

    private fun getImageDescriptorByFactories(name: String): ImageDescriptor? {
        // The first factory that returns a non-null bitmap wins, and its descriptor is cached
        // under the name.
        imageFactories.values.forEach { factory ->
            factory(name)?.let {
                images[name] = ImageDescriptor.of(it)
                return images[name]
            }
        }
        // Reached when there are no factories or every factory returned null.
        return defaultImageDescriptor(name)
    }

    /**
     * A name such as "2131230721" is parsed as a drawable resource id; a non-numeric name or a
     * null drawable gives null, and only a found drawable is cached.
     */
    private fun defaultImageDescriptor(name: String): ImageDescriptor? =
        name.toIntOrNull()?.let { resId ->
            ContextCompat.getDrawable(mapView.context, resId)?.let { drawable ->
                ImageDescriptor.of(drawable).also { descriptor ->
                    images[name] = descriptor
                }
            }
        }

    /**
     * Forwarded to the layer delegate, so the first call creates it.
     */
    public override fun addOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        geoJsonLayerDelegate.addOnFeatureClickListener(listener)
    }

    public override fun removeOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        geoJsonLayerDelegate.removeOnFeatureClickListener(listener)
    }
}
