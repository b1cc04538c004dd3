package com.tallevex.aroundme.utils

import android.content.Context
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.JsonObject
import com.cynenix.geojson.JsonObjectBuilder
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.style.stroke
import com.cynenix.mapabstraction.style.strokePatternDotted
import com.cynenix.mapabstraction.style.strokeWidth
import com.cynenix.theme.isDarkModeOn
import androidx.annotation.ColorInt

/**
 * Builds a dotted line layer lineWidth wide (3 by default) in the given color; name and minZoom are passed straight to
 * GeoJsonLayer.
 */
fun walkGeoJsonLayer(
    @ColorInt color: Int,
    name: String = "walk_layer",
    minZoom: Float? = null,
    lineWidth: Float = 3f
): GeoJsonLayer = GeoJsonLayer(name, minZoom, style = {
        strokePatternDotted()
        strokeWidth(lineWidth)
        stroke(color)
})

/**
 * the data management of cynenix-map has support to have a "dark" and a "light"
 * property on each feature. they should contain an object with the properties
 * that will be applied when the app is in/out of dark mode.
 * this is used to choose which properties to apply according to current
 * attached context/theme.
 *
 * @return a new FeatureCollection with the dark or light properties object
 * applied as root properties.
 */
fun FeatureCollection.applyDarkOrLightProperties(context: Context): FeatureCollection {
    // The choice follows the given context, so a context whose theme differs from the app's may
    // pick the other set.
    val applyDarkProperties = context.isDarkModeOn()
    val property = if (applyDarkProperties) "dark" else "light"

    // Every feature is mapped; features without a matching object come back unchanged.
    return copy(features = map { it.applyPropertiesFromObject(property) })
}

/**
 * Merges the nested object under key from into the feature's own properties. Its keys replace
 * existing ones of the same name, and the nested object itself stays in place.
 */
private fun Feature.applyPropertiesFromObject(from: String): Feature {
    val currentProperties = properties ?: return this
    // Features with no properties, or whose value under the key is not a JSON object, are returned
    // as they are.
    val variant = currentProperties[from] as? JsonObject ?: return this
    return copy(
        properties = JsonObjectBuilder(currentProperties).apply { putAll(variant) }.build()
    )
}
