// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap

/**
 * Setters here only write the properties map, while in the SDK a layer already added to a style
 * also sends each property change to that style, so later setter calls change what is drawn.
 */
class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "fill") {
    fun filter(value: Expression) = set("filter", value)
    fun fillColor(value: Expression) = set("fill-color", value)
    fun fillOpacity(value: Expression) = set("fill-opacity", value)
}

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "line") {
    fun filter(value: Expression) = set("filter", value)
    fun lineColor(value: Expression) = set("line-color", value)
    fun lineOpacity(value: Expression) = set("line-opacity", value)
    fun lineWidth(value: Expression) = set("line-width", value)
    fun lineJoin(value: Expression) = set("line-join", value)
    fun lineCap(value: LineCap) = set("line-cap", value)
    fun lineDasharray(value: List<Double>) = set("line-dasharray", value)
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "symbol") {
    fun filter(value: Expression) = set("filter", value)
    fun iconImage(value: Expression) = set("icon-image", value)
    fun iconOpacity(value: Expression) = set("icon-opacity", value)
    fun iconAnchor(value: Expression) = set("icon-anchor", value)
    fun iconAllowOverlap(value: Boolean) = set("icon-allow-overlap", value)
    fun iconIgnorePlacement(value: Boolean) = set("icon-ignore-placement", value)
    fun iconRotate(value: Expression) = set("icon-rotate", value)
    fun iconSize(value: Expression) = set("icon-size", value)
    fun iconRotationAlignment(value: IconRotationAlignment) = set("icon-rotation-alignment", value)
}
