/*
 * Converts the app bar's vertical offset into an alpha for subclasses: 1 when fully expanded,
 * falling to 0 when fully collapsed.
 */
package com.cynenix.mobility.screens.connection.appbarlayout

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarLayoutAlphaChangeListener : AppBarLayout.OnOffsetChangedListener {

    abstract fun onAlphaChanged(alpha: Float)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Offsets beyond the scroll range are ignored and send no callback.
        if (Math.abs(offset) <= appBarLayout.totalScrollRange) {
            // Example: with a range of 200 and an offset of -50, the ratio is 0.25 and the alpha
            // is 0.75.
            val expandedPercentage = Math.abs(offset.toFloat() / appBarLayout.totalScrollRange.toFloat())
            val alpha = Math.min(1 - expandedPercentage, 1f)
            onAlphaChanged(alpha)
        }
    }
}
