package com.cynenix.mapabstraction

import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.JsonObject
import com.cynenix.geojson.JsonObjectBuilder
import com.cynenix.geojson.jsonObject

/**
 * A named set of features drawn on the map between [minZoom] and [maxZoom], styled by
 * [defaultProperties] where a feature's own properties leave a key unset. The map observes
 * [features] and redraws on every change.
 */
class GeoJsonLayer(
    val name: String,
    val minZoom: Float? = null,
    val maxZoom: Float? = null,
    val animator: FeatureAnimator? = null,
    features: FeatureCollection? = null,
    val defaultProperties: JsonObject? = null,
) {
    constructor(
        name: String,
        minZoom: Float? = null,
        maxZoom: Float? = null,
        animator: FeatureAnimator? = null,
        style: JsonObjectBuilder.() -> Unit,
    ) : this(name, minZoom, maxZoom, animator, null, jsonObject(style))

    private val observers = mutableListOf<(FeatureCollection?) -> Unit>()

    var features: FeatureCollection? = features
        set(value) {
            field = value
            observers.toList().forEach { it(value) }
        }

    fun addFeature(feature: Feature) {
        features = FeatureCollection(features.orEmpty() + feature)
    }

    fun removeFeature(feature: Feature) {
        features = FeatureCollection(features.orEmpty() - feature)
    }

    fun addObserver(observer: (FeatureCollection?) -> Unit) {
        observers += observer
    }

    fun removeObserver(observer: (FeatureCollection?) -> Unit) {
        observers -= observer
    }

    /**
     * Animates features as they appear, change and disappear; the map draws the animated copies it
     * is handed through [animations] while [hasRunningAnimations].
     */
    interface FeatureAnimator {
        fun animateAppearance(feature: Feature)
        fun animateDisappearance(feature: Feature)
        fun animateChange(feature: Feature, old: Feature)
        fun cancel()
        fun hasRunningAnimations(): Boolean
        fun addOnUpdateListener(listener: (Feature, Feature?) -> Unit)
        fun removeOnUpdateListener(listener: (Feature, Feature?) -> Unit)
        fun animations(iterator: (Feature, Feature?) -> Unit)
    }
}
