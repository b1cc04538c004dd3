/*
 * Configures the shared feature animator to bounce with a limiter of 0.1, and starts each
 * feature's scale from its own stored marker scale.
 */
package com.cynenix.map

import com.cynenix.geojson.Feature
import com.cynenix.mapabstraction.SimpleFeatureAnimator

class SelectedPointAnimator(animationDuration: Long) : SimpleFeatureAnimator(animationDuration) {
    init {
        bounceEnabled = true
        bounceLimiter = BOUNCE_LIMITER
    }

    override fun startScaleValue(feature: Feature): Float {
        // Falls back to 1 when properties, the key or a float value is missing.
        return feature.properties?.getPrimitiveOrNull("originalMarkerScale")?.floatOrNull ?: 1f
    }

    companion object {
        private const val BOUNCE_LIMITER = 0.1f
    }
}
