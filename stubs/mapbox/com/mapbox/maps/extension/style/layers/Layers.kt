// Stands in for the Mapbox Maps SDK: only the members the project's code calls. A layer records
// its properties by name.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

abstract class Layer(val layerId: String, val sourceId: String, val type: String) {
    val properties = mutableMapOf<String, Any?>()

    @Suppress("UNCHECKED_CAST")
    protected fun <L : Layer> L.set(name: String, value: Any?): L = also { properties[name] = value }

    fun minZoom(value: Number) = set("minzoom", value.toDouble())
    fun maxZoom(value: Number) = set("maxzoom", value.toDouble())
}

object LayerUtils {
    @JvmStatic
    fun addLayerBelow(style: Style, layer: Layer, below: String?) {
        val index = style.layers.indexOfFirst { it.layerId == below }
        style.layers.add(if (index < 0) style.layers.size else index, layer)
    }

    @JvmStatic
    fun addLayerAbove(style: Style, layer: Layer, above: String?) {
        val index = style.layers.indexOfFirst { it.layerId == above }
        style.layers.add(if (index < 0) style.layers.size else index + 1, layer)
    }
}
