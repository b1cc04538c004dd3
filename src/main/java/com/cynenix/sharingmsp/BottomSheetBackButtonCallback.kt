/*
 * Fades and shrinks a set of views while a bottom sheet is dragged open, and restores them when it
 * settles. onSlide keeps the first nonzero offset it sees as the starting point.
 * coordinateAnimation then maps each later offset, between that point and the 0.65 threshold, onto
 * alpha and scale.
 */
package com.cynenix.sharingmsp

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetBackButtonCallback(vararg viewsToAnimate: View) :
    BottomSheetBehavior.BottomSheetCallback() {

    private val viewsToAnimate: Array<out View> = viewsToAnimate
    private var startOffset: Float = 0.0f
    private var currentSlideOffset: Float = 0.0f

    /**
     * Settled states override the slide math: expanded hides the views, and collapsed shows them
     * at full size. Other states leave the views as they are.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                setViewAlpha(0.0f)
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                setViewAlpha(1.0f)
                setViewDimensions(1.0f)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The start offset keeps updating until a nonzero offset arrives, so an initial zero never
        // becomes the baseline.
        if (startOffset == 0.0f) {
            startOffset = slideOffset
        }
        currentSlideOffset = slideOffset
        coordinateAnimation(slideOffset)
    }

    private fun coordinateAnimation(slideOffset: Float) {
        return when {
            // Example with startOffset 0.2 and slideOffset 0.5: progress is 0.5 and the range runs
            // from 0.35 to 0.8, so alpha is 0.15/0.45 ≈ 0.33 and scale is 1 - 0.3 = 0.7. At the
            // start offset alpha is 1, and at 0.65 it is 0.
            slideOffset in startOffset..1.0f -> {
                val sheetProgress = slideOffset.calculateDecreasingOffset()
                val rangeFrom = maxAlpha.calculateDecreasingOffset()
                val rangeTo = startOffset.calculateDecreasingOffset()

                // Calculate the interpolation normal
                val alpha = sheetProgress.normalize(rangeFrom, rangeTo)

                setViewAlpha(alpha)
                val offset = slideOffset.minus(startOffset).calculateDecreasingOffset()
                setViewDimensions(offset)
            }
            slideOffset > maxAlpha -> {
                setViewAlpha(0.0f)
            }
            slideOffset < startOffset -> {
                setViewAlpha(1.0f)
            }
            else -> { /* No-op Outside of range */
            }
        }
    }

    private fun setViewDimensions(offset: Float) {
        viewsToAnimate.forEach {
            it.scaleX = offset
            it.scaleY = offset
        }
    }

    private fun setViewAlpha(alpha: Float) {
        viewsToAnimate.forEach {
            it.alpha = alpha
        }
    }

    private fun Float.calculateDecreasingOffset(): Float {
        return 1 + this * -1
    }

    private fun Float.normalize(minVal: Float, max: Float): Float {
        return (this - minVal) / (max - minVal)
    }

    companion object {
        // Slide offset above which the views are fully transparent
        private const val maxAlpha = 0.65f
    }
}
