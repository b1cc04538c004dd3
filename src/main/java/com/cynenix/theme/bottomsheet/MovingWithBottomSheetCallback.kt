package com.cynenix.theme.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cynenix.theme.gone
import com.cynenix.theme.visible

/**
 * Use this `BottomSheetCallback` to let some views slide with a `BottomSheet`.
 *
 * @param [viewsToAnimate] The views that should slide with the `BottomSheet`. This hides the views
 *   so they don't actually slide in like a `BottomSheet` would, but rather fade out while
 *   hiding.
 */
class MovingWithBottomSheetCallback(private vararg val viewsToAnimate: View) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> setViewAlpha(0f)
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> setViewAlpha(1f)
        }
    }

    /**
     * Alpha 0 also sets the views gone, so fully hidden views take no space and get no touches;
     * any other alpha makes them visible again.
     */
    private fun setViewAlpha(alpha: Float) {
        viewsToAnimate.forEach { view ->
            view.alpha = alpha

            if (alpha == 0f) {
                view.gone()
            } else {
                view.visible()
            }
        }
    }

    /**
     * Below 0.5 nothing changes here. From 0.5 to 0.9 alpha is 2 * (1 - offset), e.g. 0.5 gives 1,
     * 0.7 gives 0.6 and 0.9 gives about 0.2. Above 0.9 alpha is 0, which also sets the views gone.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when {
            // If the sliding is between 50% and 90%, we don't cover the whole screen yet, so we
            // fade the views out gradually.
            0.5.let { it <= slideOffset && slideOffset <= 0.9 } -> setViewAlpha(2 * (1f - slideOffset).coerceAtLeast(0f))

            // After 90% we cover the screen, so we need to hide the views. This also handles the
            // STATE_EXPANDED case
            0.9.let { it <= slideOffset && slideOffset <= 1.0 } -> setViewAlpha(0f)
        }
    }
}
