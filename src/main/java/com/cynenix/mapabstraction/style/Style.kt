/*
 * Extension helpers that write marker, stroke, fill and click style keys into a JsonObjectBuilder,
 * plus withProperties builders that pair a Geometry or Feature with properties filled by such a
 * block. Callers combine them by calling several helpers inside one withProperties block.
 */
package com.cynenix.mapabstraction.style

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.cynenix.geojson.Feature
import com.cynenix.geojson.Geometry
import com.cynenix.geojson.JsonObjectBuilder

/**
 * Both markerSymbol overloads write the same "marker-symbol" key, one with a drawable resource id
 * and one with a name.
 */
fun JsonObjectBuilder.markerSymbol(@DrawableRes id: Int) {
    "marker-symbol" to id
}

fun JsonObjectBuilder.markerAnchor(anchor: String) {
    "marker-anchor" to anchor
}

/**
 * Presets that pass fixed values to the general setter.
 */
fun JsonObjectBuilder.markerAnchorCenter() = markerAnchor("center")
fun JsonObjectBuilder.markerAnchorBottom() = markerAnchor("bottom")

fun JsonObjectBuilder.markerSymbol(name: String) {
    "marker-symbol" to name
}

fun JsonObjectBuilder.markerRotation(rotation: Number) {
    "marker-rotation" to rotation
}

fun JsonObjectBuilder.markerRotationAlignment(alignment: String) {
    "marker-rotation-alignment" to alignment
}

fun JsonObjectBuilder.markerScale(scale: Number) {
    "marker-scale" to scale
}

fun JsonObjectBuilder.stroke(@ColorInt color: Int) {
    "stroke" to color
}

fun JsonObjectBuilder.strokeWidth(width: Number) {
    "stroke-width" to width
}

fun JsonObjectBuilder.fill(@ColorInt color: Int) {
    "fill" to color
}

fun JsonObjectBuilder.strokePattern(pattern: String) {
    "stroke-pattern" to pattern
}

fun JsonObjectBuilder.strokePatternDotted() = strokePattern("stroke-dotted")

fun JsonObjectBuilder.strokeJoin(strokeJoin: String) {
    "stroke-join" to strokeJoin
}

fun JsonObjectBuilder.strokeJoinRound() = strokeJoin("round")

fun JsonObjectBuilder.strokeCap(strokeCap: String) {
    "stroke-cap" to strokeCap
}

fun JsonObjectBuilder.strokeCapRound() = strokeCap("round")

fun JsonObjectBuilder.click(click: String) {
    "click" to click
}

fun JsonObjectBuilder.clickDisabled() = click("disabled")

/**
 * Builds a fresh property set, runs the block on it and wraps this geometry in a Feature; id
 * defaults to null.
 */
fun Geometry.withProperties(
    id: String? = null,
    properties: JsonObjectBuilder.() -> Unit
): Feature {
    val b = JsonObjectBuilder()
    properties.invoke(b)
    return Feature(id, this, b.build())
}

/**
 * Same as the builder above but also passes a content description to the Feature.
 */
fun Geometry.withProperties(
    id: String?,
    contentDescription: String,
    properties: JsonObjectBuilder.() -> Unit
): Feature {
    val b = JsonObjectBuilder()
    properties.invoke(b)
    return Feature(id, this, b.build(), contentDescription)
}

fun Feature.withProperties(
    properties: JsonObjectBuilder.() -> Unit
): Feature {
    // Starts from the feature's existing properties when it has any, so the block adds to them
    // rather than starting empty.
    val b = this.properties?.let { JsonObjectBuilder(it) } ?: JsonObjectBuilder()
    properties.invoke(b)
    return Feature(geometry, id, b.build(), bbox)
}
