/*
 * Keeps an ordered list of layers, each paired with its own LayerDelegate, and routes the Google
 * map's marker, polyline and polygon clicks to the registered listeners. A click is matched by the
 * clicked object's tag, which must be a pair of a layer and a feature.
 */
package com.cynenix.mapabstraction.google

import com.cynenix.geojson.Feature
import com.cynenix.mapabstraction.GeoJsonLayer
import com.google.android.gms.maps.GoogleMap

/**
 * Draws the layers in their order and reports clicks on their markers, lines and areas with the
 * layer and feature they belong to.
 */
internal class GeoJsonLayerDelegate(
    private val map: GoogleMap,
    private val controller: GoogleMapController,
) {
    private val delegates = mutableListOf<Pair<GeoJsonLayer, LayerDelegate>>()

    private val listeners = mutableListOf<(GeoJsonLayer, Feature) -> Unit>()

    val layers: List<GeoJsonLayer>
        get() = delegates.map { it.first }

    init {
        map.setOnMarkerClickListener { onClick(it.tag) }
        map.setOnPolylineClickListener { onClick(it.tag) }
        map.setOnPolygonClickListener { onClick(it.tag) }
    }

    fun addLayer(index: Int, layer: GeoJsonLayer) {
        require(index in 0..delegates.size) { "Index $index is out of bounds." }
        check(delegates.none { it.first == layer }) { "Layer is already added." }
        // The lambda pairs each feature with its layer, which is the shape onClick reads back from
        // a tag. index may equal size, which appends: with two layers, index 2 appends and index 3
        // fails.
        delegates.add(index, layer to LayerDelegate(index, layer, map, controller) { feature -> layer to feature })
        // Renumbers every delegate, so each index again matches its list position after the insert
        // shifted the later layers.
        delegates.forEachIndexed { i, (_, delegate) -> delegate.index = i }
    }

    fun removeLayer(layer: GeoJsonLayer) {
        val entry = requireNotNull(delegates.firstOrNull { it.first == layer }) { "Layer is not added." }
        delegates.remove(entry)
        entry.second.remove()
        delegates.forEachIndexed { i, (_, delegate) -> delegate.index = i }
    }

    fun addOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        listeners += listener
    }

    fun removeOnFeatureClickListener(listener: (GeoJsonLayer, Feature) -> Unit) {
        listeners -= listener
    }

    private fun onClick(tag: Any?): Boolean {
        val (layer, feature) = tag as? Pair<*, *> ?: return false
        if (layer !is GeoJsonLayer || feature !is Feature) return false
        // Iterates over a copy, so a listener may remove itself during dispatch. For markers, true
        // consumes the click and suppresses the map's default marker behaviour; the polyline and
        // polygon listeners discard the result.
        listeners.toList().forEach { it(layer, feature) }
        return true
    }
}
