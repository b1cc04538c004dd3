/*
 * Turns the app bar's vertical offset into three states and reports only changes between them.
 * onOffsetChanged compares each offset with zero and the bar's total scroll range, updates the one
 * stored state, and calls the subclass's onStateChanged once per change.
 */
package com.cynenix.theme.appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarLayoutStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so offsets between the two ends give no callback until the bar has first
     * reached one end.
     */
    private var currentState = AppBarLayoutState.IDLE

    abstract fun onStateChanged(appBarLayoutState: AppBarLayoutState)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val currentStateChanged = when {
            verticalOffset == 0 -> {
                if (currentState != AppBarLayoutState.EXPANDED) {
                    currentState = AppBarLayoutState.EXPANDED
                    true
                } else {
                    false
                }
            }
            // Checked after the zero case, so a bar with a zero scroll range at offset 0 reports
            // EXPANDED, not COLLAPSED.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                if (currentState != AppBarLayoutState.COLLAPSED) {
                    currentState = AppBarLayoutState.COLLAPSED
                    true
                } else {
                    false
                }
            }
            else -> {
                if (currentState != AppBarLayoutState.IDLE) {
                    currentState = AppBarLayoutState.IDLE
                    true
                } else {
                    false
                }
            }
        }

        if (currentStateChanged) {
            onStateChanged(currentState)
        }
    }
}
