package com.cynenix.mapabstraction.style

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.cynenix.geojson.Feature
import com.cynenix.geojson.Geometry
import com.cynenix.geojson.JsonObjectBuilder

/**
 * Drawable resource id overload; the String overload below writes the same "marker-symbol" key
 * with a name instead.
 */
fun JsonObjectBuilder.markerSymbol(@DrawableRes id: Int) {
    to("marker-symbol", id)
}

fun JsonObjectBuilder.markerAnchor(anchor: String) {
    to("marker-anchor", anchor)
}

fun JsonObjectBuilder.markerAnchorCenter() = markerAnchor("center")
fun JsonObjectBuilder.markerAnchorBottom() = markerAnchor("bottom")

fun JsonObjectBuilder.markerSymbol(name: String) {
    to("marker-symbol", name)
}

fun JsonObjectBuilder.markerRotation(rotation: Number) {
    to("marker-rotation", rotation)
}

fun JsonObjectBuilder.markerRotationAlignment(alignment: String) {
    to("marker-rotation-alignment", alignment)
}

fun JsonObjectBuilder.markerScale(scale: Number) {
    to("marker-scale", scale)
}

/**
 * The colour is stored as a packed ARGB int, not as a colour string.
 */
fun JsonObjectBuilder.stroke(@ColorInt color: Int) {
    to("stroke", color)
}

fun JsonObjectBuilder.strokeWidth(width: Number) {
    to("stroke-width", width)
}

fun JsonObjectBuilder.fill(@ColorInt color: Int) {
    to("fill", color)
}

fun JsonObjectBuilder.strokePattern(pattern: String) {
    to("stroke-pattern", pattern)
}

fun JsonObjectBuilder.strokePatternDotted() = strokePattern("stroke-dotted")

fun JsonObjectBuilder.strokeJoin(strokeJoin: String) {
    to("stroke-join", strokeJoin)
}

fun JsonObjectBuilder.strokeJoinRound() = strokeJoin("round")

fun JsonObjectBuilder.strokeCap(strokeCap: String) {
    to("stroke-cap", strokeCap)
}

fun JsonObjectBuilder.strokeCapRound() = strokeCap("round")

fun JsonObjectBuilder.click(click: String) {
    to("click", click)
}

fun JsonObjectBuilder.clickDisabled() = click("disabled")

/**
 * The properties block runs on a new, empty builder, so the feature gets only the properties the
 * block sets.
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
 * Same as above, but the feature also gets the given content description.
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
    // The existing properties are the starting point. A key set again in the block is written with
    // the new value, and keys not mentioned are kept.
    val b = this.properties?.let { JsonObjectBuilder(it) } ?: JsonObjectBuilder()
    properties.invoke(b)
    return Feature(geometry, id, b.build(), bbox)
}
