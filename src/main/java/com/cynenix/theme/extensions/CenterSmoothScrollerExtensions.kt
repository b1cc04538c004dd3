/*
 * Starts a smooth scroll of a RecyclerView to an adapter position using a CenterSmoothScroller.
 */
package com.cynenix.theme.extensions

import androidx.recyclerview.widget.RecyclerView

import com.cynenix.theme.widget.CenterSmoothScroller

fun RecyclerView.smoothScrollToCenteredPosition(position: Int) {
    val centerSmoothScroller = CenterSmoothScroller(context)
    centerSmoothScroller.targetPosition = position
    // Nothing happens when no layout manager is attached.
    layoutManager?.startSmoothScroll(centerSmoothScroller)
}
