/*
 * Keeps the GeoJSON layers added to one Mapbox map, each paired with a LayerDelegate, and turns
 * map clicks into feature-click callbacks. Adding a layer checks the index and rejects duplicates,
 * creates its delegate and hands the whole delegate map to the controller's accessibility
 * delegate. Removing a layer drops its delegate and tears it down. A click queries rendered
 * features across every delegate's layer ids on the render thread and waits up to two seconds.
 * Features whose click property is enabled are matched to delegates, and listeners are notified.
 */
package com.cynenix.mapabstraction.mapbox

import com.mapbox.bindgen.Value
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.cynenix.geojson.Feature
import com.cynenix.mapabstraction.GeoJsonLayer

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import com.mapbox.geojson.Feature as MapboxFeature

internal class GeoJsonLayerDelegate(
    private val map: MapboxMap,
    private val style: Style,
    private val mapImpl: MapboxMapController,
) {
    /**
     * Insertion-ordered, so layers and click matching follow the order in which layers were added.
     */
    private val delegates = mutableMapOf<GeoJsonLayer, LayerDelegate>()

    private val listeners: MutableList<(GeoJsonLayer, Feature) -> Unit> = mutableListOf()

    init {
        map.addOnMapClickListener(::onClick)
    }

    internal val layers: List<GeoJsonLayer> get() = delegates.keys.toList()

    fun addLayer(
        index: Int,
        layer: GeoJsonLayer,
    ) {
        // Valid indices run from 0 to the current layer count inclusive, e.g. with 2 layers, index
        // 2 is accepted and 3 throws.
        if (index < 0) {
            throw IllegalStateException("Index cannot be smaller then 0.")
        }

        if (index > delegates.size) {
            throw IllegalStateException("Index cannot be bigger then the size.")
        }

        if (delegates.containsKey(layer)) {
            throw IllegalStateException("Layer is already added.")
        }

        delegates[layer] = LayerDelegate(layer, style, mapImpl, index)
        // Re-sent after every add so accessibility sees the current set of delegates.
        initAccessibility()
    }

    private fun initAccessibility() {
        mapImpl.accessibilityDelegate?.setDelegate(delegates)
    }

    fun removeLayer(layer: GeoJsonLayer) {
        // An unknown layer throws before any delegate is torn down.
        val delegate = delegates.remove(layer) ?: throw IllegalArgumentException("Layer is not added.")
        delegate.remove()
    }

    fun addOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        listeners += listener
    }

    fun removeOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        listeners -= listener
    }

    private fun onClick(point: Point): Boolean {
        // The rendered query works in screen pixels, so the clicked geographic point is converted
        // first.
        val coordinate = map.pixelForCoordinate(point)
        val list = delegates.values.toList()
        val layerIds = list.flatMap { it.layerIds() }

        val mapboxFeatures = ArrayList<MapboxFeature>()
        // One count, released by the query callback once features are collected.
        val latch = CountDownLatch(1)

        // The query runs on the render thread; wait a bounded time for its result.
        map.executeOnRenderThread {
            map.queryRenderedFeatures(RenderedQueryGeometry(coordinate), RenderedQueryOptions(layerIds, Value.nullValue())) { result ->
                mapboxFeatures.addAll(
                    result.getValueOrElse { emptyList() }
                        .map { queriedFeature -> queriedFeature.feature }
                        .filter { feature -> feature.getStringProperty("click") == "enabled" },
                )
                latch.countDown()
            }
        }
        // The boolean result is ignored; after the timeout the code continues with whatever was
        // collected.
        latch.await(2, TimeUnit.SECONDS)

        // Returning false leaves the click unconsumed for other map click listeners.
        if (mapboxFeatures.isEmpty()) return false

        var clicked = false

        // Each feature goes to the first delegate, in insertion order, whose feature() returns
        // non-null, so one click can notify listeners once per matching feature.
        mapboxFeatures.forEach { mapboxFeature ->
            for (delegate in list) {
                val feature = delegate.feature(mapboxFeature)

                if (feature != null) {
                    dispatchClick(delegate.layer, feature)
                    clicked = true
                    break
                }
            }
        }

        return clicked
    }

    private fun dispatchClick(
        layer: GeoJsonLayer,
        feature: Feature,
    ) {
        // Iterates over a copy, so a listener may add or remove listeners during dispatch.
        listeners.toList().forEach { it.invoke(layer, feature) }
    }
}
