/*
 * Extends the Material bottom sheet behavior so that a half-expanded height given in pixels
 * becomes the base class's half-expanded ratio, based on the parent height taken at each layout.
 * The two size properties recompute that ratio when set once a sheet view is attached, and
 * relayout the sheet if it is currently half-expanded. Scrolling-child lookup is widened to see
 * through a ViewPager2 into its current page. Nested scroll events switch an elevation on or off
 * for an optional separate view.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynenix.theme.R
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

class ThemeBottomSheetBehavior(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<ThemeBottomSheetView>(context, attrs) {

    /**
     * The observer runs on every assignment, so onNestedScroll only assigns when the value
     * actually flips; a null viewToElevate makes the flag change silently.
     */
    private var hasElevation: Boolean by Delegates.observable(false) { _, _, newVal ->
        viewToElevate?.let {
            it.elevation = if (newVal) context.resources.getDimension(R.dimen.theme_elevation_average) else 0f
        }
    }

    var viewToElevate: View? = null

    var halfExpandedMaxOffset: Int = Int.MAX_VALUE
        set(value) {
            field = value

            // During init viewRef is still null, so values read from attributes are only stored
            // and the ratio is first computed in onLayoutChild.
            viewRef?.get()?.let {
                calculateHalfExpandedRatio()
                if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    it.requestLayout()
                }
            }
        }

    var halfExpandedHeight: Int = 0
        set(value) {
            field = value

            viewRef?.get()?.let {
                calculateHalfExpandedRatio()

                if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    it.requestLayout()
                }
            }
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.ThemeBottomSheetBehavior).apply {
                halfExpandedHeight = getDimensionPixelSize(
                        R.styleable.ThemeBottomSheetBehavior_behavior_halfExpandedHeight, resources.getDimension(R.dimen.theme_bottom_sheet_half_expended_height_default).toInt())
                halfExpandedMaxOffset = getDimensionPixelSize(
                        R.styleable.ThemeBottomSheetBehavior_behavior_halfExpandedMaxOffset, resources.getDimension(R.dimen.theme_bottom_sheet_half_expended_height_max_offset).toInt())
                recycle()
            }
        }
    }

    companion object {
        fun from(view: ThemeBottomSheetView) : ThemeBottomSheetBehavior {
            // Throws ClassCastException if the view's behavior is a plain BottomSheetBehavior
            // rather than this subclass.
            return BottomSheetBehavior.from(view) as ThemeBottomSheetBehavior
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: ThemeBottomSheetView, layoutDirection: Int): Boolean {
        // Stored before super so the ratio the base class uses for this layout reflects the
        // current parent height.
        parentHeight = parent.height
        calculateHalfExpandedRatio()
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    @VisibleForTesting
    override fun findScrollingChild(view: View): View? {
        return when {
            ViewCompat.isNestedScrollingEnabled(view) && view.visibility == View.VISIBLE -> {
                // A tagged view ends the search in this branch: its children are not examined and
                // null is returned.
                if (view.tag == view.context.getString(R.string.theme_bottom_sheet_ignore_scrolling_parent)) {
                    null
                } else {
                    view
                }
            }
            view is ViewPager2 -> {
                // Look into the current page, falling back to the focused child
                val childToCheck: View? = (view.children.firstOrNull { it is RecyclerView } as? RecyclerView)
                        ?.findViewHolderForAdapterPosition(view.currentItem)?.itemView
                        ?: view.focusedChild

                // Null when the pager has neither a bound holder for the current item nor a
                // focused child.
                childToCheck?.let {
                    findScrollingChild(it)
                }
            }
            else -> {
                super.findScrollingChild(view)
            }
        }
    }

    // Caps the half-expanded height so the sheet keeps at least halfExpandedMaxOffset from the top
    private fun calculateHalfExpandedRatio() {
        // A height of 0 leaves the existing ratio untouched.
        halfExpandedRatio = if (halfExpandedHeight == 0) {
            halfExpandedRatio
        } else {
            with(parentHeight) {
                // Example: parentHeight 2000, halfExpandedHeight 800, halfExpandedMaxOffset 300
                // gives 2000 - 800 = 1200, not below 300, so the ratio is (2000 - 300) / 2000 =
                // 0.85; with halfExpandedMaxOffset 1500 it is 800 / 2000 = 0.4.
                when {
                    (toFloat() - halfExpandedHeight) < halfExpandedMaxOffset -> {
                        halfExpandedHeight.toFloat()
                    }
                    else -> {
                        toFloat() - halfExpandedMaxOffset
                    }
                }.div(this)
            }
        }
    }

    /**
     * Meant to be called when the scrolling content changes, such as a pager page switch; if
     * nothing is found, the previous reference is kept.
     */
    fun updateScrollingChild() {
        viewRef?.get()?.let {
            val scrollingView = findScrollingChild(it)
            scrollingView?.let { nestedScrollingChildRef = WeakReference(it) }
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: ThemeBottomSheetView, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        // Scrolling up past the content's top removes elevation, and consumed downward scroll
        // restores it.
        if (dyUnconsumed < 0 && hasElevation) {
            hasElevation = !hasElevation
        }

        if (dyConsumed > 0 && !hasElevation) {
            hasElevation = !hasElevation
        }

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }
}
