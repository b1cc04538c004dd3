/*
 * Drives marker animations for GeoJSON features on a map layer using Android ValueAnimators.
 * Appearance and disappearance animate marker scale, and a change animates position, rotation and
 * scale. Each animation is stored per feature id in `animations`, and the feature it applies to is
 * kept in `features`; both entries are dropped once the feature's last animation ends or is
 * cancelled. On every animator frame, onUpdate layers all of that feature's animations over the
 * stored feature and hands the plain and animated versions to the registered listeners. Starting
 * an animation of a kind first cancels the running one of that kind and uses its current value as
 * the new start, so an interrupted animation continues without a jump.
 */
package com.cynenix.mapabstraction

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import com.cynenix.geojson.Feature
import com.cynenix.geojson.Point
import com.cynenix.geojson.distanceTo
import com.cynenix.mapabstraction.style.withProperties
import kotlin.math.abs
import kotlin.math.min

open class SimpleFeatureAnimator(
    private val animationDuration: Long
) : GeoJsonLayer.FeatureAnimator {

    /**
     * When set, scale animations overshoot the target by bounceLimiter and then settle back. It is
     * read when each ScaleAnim is built, so a change affects only later animations.
     */
    var bounceEnabled = false
    var bounceLimiter: Float = 0f

    private var appearanceAnimationEnabled = true
    private var disappearanceAnimationEnabled = true
    private var changeAnimationEnabled = true

    private val listeners = mutableListOf<(Feature, Feature?) -> Unit>()

    /**
     * Decides whether addAnimation starts an animator right away and whether cancel() notifies
     * listeners.
     */
    private var resumed = true
    /**
     * Keyed by feature id, which may be null. The order of each list is the order in which
     * animatedValueOf applies the animations.
     */
    private val animations = mutableMapOf<String?, MutableList<Anim>>()
    /**
     * Holds the newest version of each animated feature, which is the base that running animations
     * are layered onto.
     */
    private val features = mutableMapOf<String?, Feature>()

    override fun animateAppearance(feature: Feature) {
        features[feature.id] = feature
        if (!appearanceAnimationEnabled) {
            // With this animation turned off, any running animation for the feature is stopped so
            // it is not left partly scaled.
            cancelAll(feature.id)
            return
        }
        // Taking the running scale as the start lets an appearance that interrupts a disappearance
        // grow from the current size.
        val from = (cancel(feature.id, ScaleAnim::class.java) as? Float)
            ?: startScaleValue(feature)
        val to = feature.markerScale
            ?: endScaleValue(feature)
        addAnimation(
            feature,
            ScaleAnim(
                id = feature.id,
                duration = animationDuration,
                cancelAll = false,
                from = from,
                to = to,
                bounceEnabled = bounceEnabled,
                bounceLimiter = bounceLimiter
            )
        )
    }

    override fun animateDisappearance(feature: Feature) {
        features[feature.id] = feature
        if (!disappearanceAnimationEnabled) {
            cancelAll(feature.id)
            return
        }
        // The start falls back from the running scale, to the feature's own scale, to
        // endScaleValue.
        val from = (cancel(feature.id, ScaleAnim::class.java) as? Float)
            ?: feature.markerScale
            ?: endScaleValue(feature)
        val to = startScaleValue(feature)
        addAnimation(
            feature,
            ScaleAnim(
                id = feature.id,
                duration = animationDuration,
                cancelAll = true,
                from = from,
                to = to,
                bounceEnabled = bounceEnabled,
                bounceLimiter = bounceLimiter
            )
        )
    }

    override fun animateChange(feature: Feature, old: Feature) {
        features[feature.id] = feature
        if (!changeAnimationEnabled) return
        animatePoint(feature, old)
        animateRotation(feature, old)
        animateScale(feature, old)
    }

    /**
     * Registers the animation under the feature id and attaches two listeners: one cleans up on
     * cancel, the other on a normal end.
     */
    private fun addAnimation(feature: Feature, anim: Anim) {
        features[feature.id] = feature
        animations.getOrPut(feature.id) { mutableListOf() }.add(anim)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                removeAnim(anim)
                // Detaching the listeners after cleanup keeps this animator from touching the maps
                // again.
                anim.removeAllListeners()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                removeAnim(anim)
                if (anim is ScaleAnim && anim.cancelAll) {
                    cancelAll(anim.id)
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        anim.addUpdateListener(::onUpdate)
        // When not resumed, the animation is only stored, and its apply leaves features unchanged
        // until it starts.
        if (resumed) anim.start()
    }

    private fun animatePoint(feature: Feature, old: Feature) {
        val from = (
            cancel(feature.id, PointAnim::class.java)
                as? Point
            ) ?: old.point
        val to = feature.point
        // Nothing is added when either geometry is not a Point or the position has not changed.
        if (from != null && to != null && from != to) {
            addAnimation(
                feature,
                PointAnim(
                    id = feature.id,
                    duration = animationDuration,
                    from = from,
                    to = to
                )
            )
        }
    }

    private fun animateRotation(feature: Feature, old: Feature) {
        val rawFrom = cancel(feature.id, RotationAnim::class.java)
            as? Float ?: old.markerRotation
        val rawTo = feature.markerRotation
        // calculateRotation shifts one end by 360 so the turn goes the shorter way round.
        val (from, to) = calculateRotation(rawFrom, rawTo)
        if (from != null && to != null && from != to) {
            addAnimation(
                feature,
                RotationAnim(
                    id = feature.id,
                    duration = animationDuration,
                    from = from,
                    to = to
                )
            )
        }
    }

    private fun animateScale(feature: Feature, old: Feature) {
        val from = (
            cancel(feature.id, ScaleAnim::class.java)
                as? Float
            ) ?: old.markerScale ?: 1f
        val to = feature.markerScale ?: 1f
        // A missing scale counts as 1, so a change from no scale to 1 adds no animation.
        if (from != to) {
            addAnimation(
                feature,
                ScaleAnim(
                    id = feature.id,
                    duration = animationDuration,
                    cancelAll = false,
                    from = from,
                    to = to,
                    bounceEnabled = bounceEnabled,
                    bounceLimiter = bounceLimiter
                )
            )
        }
    }

    /**
     * Cancels everything, then calls each listener once per feature with a null animated value so
     * the plain feature is shown. Both maps are empty afterwards.
     */
    override fun cancel() {
        // Cancelling removes the animation from these collections, so iterate over copies
        for ((id, animList) in animations.toList()) {
            val feature = features[id]
            for (anim in animList.toList()) {
                anim.cancel()
            }
            if (resumed && feature != null) {
                dispatch(feature, null)
            }
        }
        animations.clear()
        features.clear()
    }

    override fun hasRunningAnimations(): Boolean = animations.isNotEmpty()

    override fun addOnUpdateListener(listener: (Feature, Feature?) -> Unit) {
        listeners.add(listener)
    }

    override fun removeOnUpdateListener(listener: (Feature, Feature?) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Calls iterator once for each stored feature that still has animations, passing the stored
     * feature and its combined animated form.
     */
    override fun animations(iterator: (Feature, Feature?) -> Unit) {
        for ((featureId, animList) in animations) {
            val feature = features[featureId] ?: continue
            iterator(feature, animatedValueOf(animList, feature))
        }
    }

    /**
     * Cancels the first animation of exactly the given class and returns the value it had reached,
     * or null when there is none. The cancel listener removes it from the map.
     */
    private fun cancel(id: String?, animClass: Class<*>): Any? {
        val anim = animations[id]?.firstOrNull { it.javaClass == animClass } ?: return null
        val value = anim.animatedValue
        anim.cancel()
        return value
    }

    private fun cancelAll(id: String?) {
        val animList = animations[id] ?: return
        // Cancelling removes the animation from the list, so iterate over a copy
        for (anim in animList.toList()) {
            anim.cancel()
        }
    }

    private fun animatedValueOf(feature: Feature): Feature? =
        animations[feature.id]?.let { animList -> animatedValueOf(animList, feature) }

    /**
     * Each animation returns a copy of the feature with its own property or geometry replaced.
     * Folding them in list order gives one feature that carries every animated value, and an empty
     * list gives null.
     */
    private fun animatedValueOf(animList: List<Anim>, feature: Feature): Feature? {
        if (animList.isEmpty()) return null
        var newFeature: Feature = feature
        for (anim in animList) {
            newFeature = anim.apply(newFeature)
        }
        return newFeature
    }

    /**
     * Runs on each frame of any animation. The feature is sent with all of its animations
     * combined, not just the one that ticked.
     */
    private fun onUpdate(animation: ValueAnimator) {
        val feature = features[(animation as Anim).id] ?: return
        dispatch(feature, animatedValueOf(feature))
    }

    private fun dispatch(feature: Feature, animated: Feature?) {
        for (listener in listeners.toList()) {
            listener(feature, animated)
        }
    }

    private fun removeAnim(anim: Anim) {
        val animList = animations[anim.id]
        animList?.remove(anim)
        // True when the list is missing or now empty, so the feature's entries are forgotten once
        // its last animation is gone.
        if (animList?.isEmpty() != false) {
            features.remove(anim.id)
            animations.remove(anim.id)
        }
    }

    /**
     * Determines the value on which the scale animation starts on feature creation
     * and ends on feature deletion.
     */
    protected open fun startScaleValue(feature: Feature): Float {
        // Subclasses that animate appearance or disappearance must override
        // this.
        throw NullPointerException()
    }

    /**
     * Determines the value on which the scale animation ends on feature creation
     * and starts on feature deletion.
     */
    protected open fun endScaleValue(feature: Feature): Float {
        return 1f
    }

    @SuppressLint("Recycle")
    private abstract class Anim(val id: String?) : ValueAnimator() {
        abstract fun apply(feature: Feature): Feature
    }

    private class PointAnim(
        id: String?,
        duration: Long,
        from: Point,
        to: Point
    ) : Anim(id), TypeEvaluator<Point> {

        init {
            // Duration grows with distance but is capped at three times the base. With a base of
            // 300, distance 5 gives 150 ms, distance 20 gives 600 ms, and distance 200 is capped
            // at 900 ms.
            setDuration(min(duration * 3, (duration * from.distanceTo(to) / 10).toLong()))
            setObjectValues(from, to)
            setEvaluator(this)
        }

        override fun apply(feature: Feature): Feature {
            // Until the animator starts, the feature passes through unchanged.
            if (!isStarted) return feature
            val point = animatedValue as Point
            return Feature(point, feature.id, feature.properties, feature.bbox)
        }

        override fun evaluate(fraction: Float, startValue: Point, endValue: Point): Point {
            val startAlt = startValue.altitude
            val endAlt = endValue.altitude
            // Altitude is interpolated only when both ends have one; otherwise the result has no
            // altitude.
            val alt = if (startAlt != null && endAlt != null) {
                startAlt + fraction * (endAlt - startAlt)
            } else {
                null
            }
            return Point.fromLngLatAlt(
                startValue.longitude + fraction * (endValue.longitude - startValue.longitude),
                startValue.latitude + fraction * (endValue.latitude - startValue.latitude),
                alt
            )
        }
    }

    private class ScaleAnim(
        id: String?,
        duration: Long,
        val cancelAll: Boolean,
        from: Float,
        to: Float,
        bounceEnabled: Boolean,
        bounceLimiter: Float
    ) : Anim(id) {

        init {
            setDuration(duration)
            if (bounceEnabled) {
                // With bounce, the scale runs from the start to the target, to the overshoot, and
                // back to the target within the same duration. From 0 to 1 with a limiter of 0.2,
                // it runs 0, 1, 1.2, 1.
                setFloatValues(from, to, to + bounceLimiter, to)
            } else {
                setFloatValues(from, to)
            }
        }

        override fun apply(feature: Feature): Feature {
            if (!isStarted) return feature
            val scale = animatedValue as Float
            return feature.withProperties {
                "marker-scale" to scale
            }
        }
    }

    private class RotationAnim(
        id: String?,
        duration: Long,
        from: Float,
        to: Float
    ) : Anim(id) {

        init {
            // Duration scales with the angle, one base duration per 45. A base of 300 turning by
            // 90 gives 600 ms, and equal ends give 0.
            setDuration((duration / 45f * abs(to - from)).toLong())
            setObjectValues(from, to)
        }

        override fun apply(feature: Feature): Feature {
            if (!isStarted) return feature
            val rotation = animatedValue as Float
            return feature.withProperties {
                "marker-rotation" to rotation
            }
        }
    }

    companion object {

        internal val Feature.point: Point?
            get() = geometry as? Point

        internal val Feature.markerRotation: Float?
            get() = properties?.getPrimitiveOrNull("marker-rotation")?.floatOrNull

        internal val Feature.markerScale: Float?
            get() = properties?.getPrimitiveOrNull("marker-scale")?.floatOrNull

        /**
         * If only one end is null, it counts as 0, and if both are null, no rotation is returned.
         * When the difference exceeds 180 either way, 360 is added to the lower end. So 350 to 10
         * becomes 350 to 370, 10 to 350 becomes 370 to 350, and 10 to 100 is left as it is.
         */
        internal fun calculateRotation(
            from: Float?,
            to: Float?
        ): Pair<Float?, Float?> {
            if (from == null && to == null) {
                return Pair(null, null)
            }
            val vFrom: Float = from ?: 0f
            val vTo: Float = to ?: 0f
            val a: Float
            val b: Float
            val diff = vTo - vFrom
            when {
                diff > 180f -> {
                    a = vFrom + 360f
                    b = vTo
                }
                diff < -180f -> {
                    a = vFrom
                    b = vTo + 360f
                }
                else -> {
                    a = vFrom
                    b = vTo
                }
            }
            return Pair(a, b)
        }
    }
}
