/*
 * Lays date rows out vertically and rescales them after every layout pass and every vertical
 * scroll. Rows shrink and dim with their distance from the view's centre. A row close enough to
 * the centre has its position reported through selectedDateOnScroll. Programmatic smooth scrolls
 * reuse one LinearSmoothScroller whose speed depends on screen density.
 */
package com.cynenix.theme.datepicker.verticaldatepicker

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

internal class VerticalLayoutManager(
    private val context: Context,
    private val selectedDateOnScroll: (Int) -> Unit
) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    /**
     * One scroller instance is retargeted on each smoothScrollToPosition call rather than created
     * anew.
     */
    private val smoothScroller = object : LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
            this@VerticalLayoutManager.computeScrollVectorForPosition(targetPosition)

        // Returns milliseconds per pixel, so 50 / 440 dpi ≈ 0.11 ms per pixel; higher density
        // scrolls faster per pixel.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            SPEED_PER_PIXEL / displayMetrics.densityDpi
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * Rescales after each layout, so rows show their scale and alpha before any scroll happens.
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    private fun scaleChildren() {
        val mid = height / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            val childMid = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2f
            // Children shrink with their distance from the vertical center
            val d = min(mid, abs(mid - childMid)) * ZOOM_FACTOR / mid
            val scale = 1f - d
            child.scaleX = scale
            child.scaleY = scale
            // Scale above 0.94 means the row's centre lies within about 27% of half the height
            // from the middle. When several rows qualify, the last one visited is the last
            // reported.
            if (scale > SCALE_ALPHA_THRESHOLD) {
                child.alpha = 1f
                selectedDateOnScroll(getPosition(child))
            } else {
                child.alpha = 0.6f
            }
        }
    }

    /**
     * Returns super's value, the pixels actually scrolled, after rescaling rows at their new
     * places.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val orientation = super.scrollVerticallyBy(dy, recycler, state)
        scaleChildren()
        return orientation
    }
}

private const val SCALE_ALPHA_THRESHOLD = 0.94F
private const val ZOOM_FACTOR = 0.2222F
private const val SPEED_PER_PIXEL = 50F
