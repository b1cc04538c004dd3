package com.cynenix.mapabstraction

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.RequiresPermission
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.JsonObject
import com.cynenix.geojson.JsonObjectBuilder

/**
 * Map operations that are the same whether the view is backed by Mapbox or Google Maps.
 */
interface MapController {

    val cameraPosition: CameraPosition

    val projection: Projection

    val uiSettings: UiSettings

    val paddingLeft: Int

    val paddingTop: Int

    val paddingRight: Int

    val paddingBottom: Int

    /**
     * Each side defaults to its current value, so a caller can change one side and keep the other
     * three.
     */
    fun setPadding(
        left: Int = paddingLeft,
        top: Int = paddingTop,
        right: Int = paddingRight,
        bottom: Int = paddingBottom,
    )

    /**
     * Enables the user's location on the map. The ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION
     * permission must be granted to this app before calling this method.
     *
     * @param value true to enable location
     */
    @RequiresPermission(
        anyOf = [
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ],
    )
    fun setMyLocationEnabled(value: Boolean)

    fun setLocationSource(source: LocationSource)

    fun moveCamera(update: CameraUpdate)

    fun animateCamera(update: CameraUpdate)

    fun addOnMapClickListener(listener: () -> Unit)

    fun removeOnMapClickListener(listener: () -> Unit)

    fun addOnCameraMoveStartedListener(listener: (reason: Int) -> Unit)

    fun addOnCameraMoveListener(listener: () -> Unit)

    fun removeOnCameraMoveListener(listener: () -> Unit)

    fun addOnCameraIdleListener(listener: () -> Unit)

    fun removeOnCameraIdleListener(listener: () -> Unit)

    /**
     * Adds a listener that is notified with the layer and the feature that was clicked.
     */
    fun addOnFeatureClickListener(
        listener: (layer: GeoJsonLayer, feature: Feature) -> Unit,
    )

    fun removeOnFeatureClickListener(
        listener: (layer: GeoJsonLayer, feature: Feature) -> Unit,
    )

    /**
     * Kotlin treats bound references to the same function on the same receiver as equal. This lets
     * the matching remove call find the wrapper created here.
     */
    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        addOnCameraIdleListener(listener::onCameraIdle)
    }

    fun removeOnCameraIdleListener(listener: OnCameraIdleListener) {
        removeOnCameraIdleListener(listener::onCameraIdle)
    }

    fun addOnCameraMoveListener(listener: OnCameraMoveListener) {
        addOnCameraMoveListener(listener::onCameraMoved)
    }

    fun removeOnCameraMoveListener(listener: OnCameraMoveListener) {
        removeOnCameraMoveListener(listener::onCameraMoved)
    }

    /**
     * @return the [GeoJsonLayer] that has the specified [name].
     * Throws an exception if there is no such layer.
     */
    fun getLayer(name: String): GeoJsonLayer = requireNotNull(findLayer(name))

    /**
     * @return the [GeoJsonLayer] that has the specified [name].
     * Returns null if there is no such layer.
     */
    fun findLayer(name: String): GeoJsonLayer? = layers.firstOrNull { it.name == name }
    /**
     * Passes no zoom limits and no animator to the full overload.
     */
    fun addLayer(name: String, features: FeatureCollection? = null, defaultProperties: JsonObject? = null): GeoJsonLayer = addLayer(name, null, null, features, defaultProperties)
    /**
     * Builds the default properties from a builder block, then adds the layer like the overload
     * above.
     */
    fun addLayer(name: String, features: FeatureCollection?, defaultProperties: JsonObjectBuilder.() -> Unit): GeoJsonLayer {
        val builder = JsonObjectBuilder()
        builder.defaultProperties()
        return addLayer(name, features, builder.build())
    }
    fun addLayer(name: String, minZoom: Float?, maxZoom: Float?, features: FeatureCollection?, defaultProperties: JsonObject?): GeoJsonLayer = addLayer(name, minZoom, maxZoom, null, features, defaultProperties)
    /**
     * Creates the layer and appends it on top of the existing layers before returning it.
     */
    fun addLayer(
        name: String,
        minZoom: Float?,
        maxZoom: Float?,
        animator: GeoJsonLayer.FeatureAnimator?,
        features: FeatureCollection?,
        defaultProperties: JsonObject?,
    ): GeoJsonLayer {
        val layer = GeoJsonLayer(name, minZoom, maxZoom, animator, features, defaultProperties)
        addLayer(layer)
        return layer
    }

    fun addLayer(index: Int, layer: GeoJsonLayer)

    /**
     * Inserting at the current size puts the layer after every existing one.
     */
    fun addLayer(layer: GeoJsonLayer) = addLayer(layers.size, layer)

    fun removeLayer(layer: GeoJsonLayer)

    /**
     * Throws if no layer has this name, just like getLayer.
     */
    fun removeLayer(name: String) = removeLayer(getLayer(name))

    fun removeAllLayer()

    /** Get a [List] of all the [GeoJsonLayer] map layers. */
    val layers: List<GeoJsonLayer>

    fun addImage(name: String, bitmap: Bitmap)

    /**
     * The drawable is converted to a bitmap up front, so later changes to the drawable do not
     * reach the map.
     */
    fun addImage(name: String, drawable: Drawable) = addImage(name, drawable.toBitmap())

    fun removeImage(name: String)

    fun hasImage(name: String): Boolean

    fun addImageFactory(id: String, create: (String) -> Bitmap?)

    fun removeImageFactory(id: String): Boolean

    /**
     * Releases what the controller registered on the map.
     */
    fun onDestroy() {}
}
