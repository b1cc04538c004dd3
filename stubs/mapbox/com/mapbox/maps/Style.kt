// Stands in for the Mapbox Maps SDK: only the members the project's code calls. A style records
// its sources, layers and images in memory; nothing is drawn.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

data class StyleObjectInfo(val id: String, val type: String)

class Style internal constructor(val styleURI: String) {
    internal val layers = mutableListOf<Layer>()
    internal val sources = linkedMapOf<String, GeoJsonSource>()
    internal val images = mutableMapOf<String, Bitmap>()
    var locale: java.util.Locale? = null
        internal set

    val styleLayers: List<StyleObjectInfo>
        get() = layers.map { StyleObjectInfo(it.layerId, it.type) }

    fun getLayer(id: String): Layer? = layers.firstOrNull { it.layerId == id }

    fun getSource(id: String): GeoJsonSource? = sources[id]

    fun addImage(name: String, bitmap: Bitmap) {
        images[name] = bitmap
    }

    fun getStyleImage(name: String): Bitmap? = images[name]

    fun removeStyleImage(name: String) {
        images.remove(name)
    }

    fun removeStyleLayer(id: String) {
        layers.removeAll { it.layerId == id }
    }

    fun removeStyleSource(id: String) {
        check(layers.none { it.sourceId == id }) { "Source $id is in use." }
        sources.remove(id)
    }
}
